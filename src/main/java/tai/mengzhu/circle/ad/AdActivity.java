package tai.mengzhu.circle.ad;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * The activities' ad base. No ad network is linked, so it adds nothing to BaseActivity.
 */
public abstract class AdActivity extends BaseActivity {
}
