/*
 * initView, which BaseActivity calls once the layout is set, wires the two launch buttons. Each
 * click starts one activity from the shared activity field, and the only extra passed is the page
 * name given to WebFunActivity.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import com.qahji.ineut.snc.R;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.mengzhu.circle.ad.AdActivity;

/**
 * The launcher: DecibelsFragment (placed by the layout), with buttons to the protractor and the
 * web tools.
 */
public final class MainActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_angle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty Pair array means the Intent carries no extras.
                AnkoInternals.internalStartActivity(activity, AngleActivity.class, new Pair[0]);
            }
        });
        findViewById(R.id.btn_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebFunActivity.Companion.start(activity, "home");
            }
        });
    }
}
