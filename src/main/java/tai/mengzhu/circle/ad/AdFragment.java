/*
 * onAttach stores the host activity, and onCreateView inflates getLayoutId() without attaching it.
 * onViewCreated then runs initView() and postInit() in that order, so postInit sees views that
 * initView has already set up. Toasts and error tips are shown through mActivity.
 */
package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * The fragments' ad base. No ad network is linked: loadBannerAd leaves the container empty and
 * showAd() goes straight on to adClosed(), what follows an ad.
 */
public abstract class AdFragment extends Fragment {
    protected FragmentActivity mActivity;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void postInit() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requireActivity throws when the fragment has no host. At onAttach a host is present, so
        // mActivity is set before any view callback runs.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container keeps its layout parameters, and false leaves attaching the view to
        // the fragment manager.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        postInit();
    }

    protected void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showErrorTip(QMUITopBarLayout topBar, String msg) {
        showToast(msg);
    }

    protected void loadBannerAd(FrameLayout bannerView) {
    }

    protected void showAd() {
        adClosed();
    }

    protected void adClosed() {
    }
}
