package tai.mengzhu.circle;

import com.qahji.ineut.snc.R;

/**
 * The view ids that the sources read through R$id, the same as the generated R.id.
 */
public final class R$id {
    public static final int bannerView = R.id.bannerView;
    public static final int camera_switch = R.id.camera_switch;
    public static final int ib_back = R.id.ib_back;
    public static final int ib_decibels = R.id.ib_decibels;
    public static final int texture_view = R.id.texture_view;
    public static final int topBar = R.id.topBar;
    public static final int total = R.id.total;
    public static final int tv_decibels1 = R.id.tv_decibels1;
    public static final int tv_decibels2 = R.id.tv_decibels2;
    public static final int tv_decibels3 = R.id.tv_decibels3;
    public static final int tv_record = R.id.tv_record;
    public static final int webView = R.id.webView;
}
