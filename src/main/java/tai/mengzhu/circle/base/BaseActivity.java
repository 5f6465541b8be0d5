/*
 * The activity field is set before setContentView, so listeners built in initView can use it as
 * their Context. Overriding handleBack replaces finishing on back.
 */
package tai.mengzhu.circle.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets getLayoutId() as the content view, then calls initView(). Back goes through handleBack().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        initView();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    protected void handleBack() {
        finish();
    }
}
