/*
 * The constructor adds a horizontal ProgressBar as a child view, turns JavaScript on and installs
 * two clients. The chrome client moves the bar with load progress, and the view client passes
 * history updates to the single listener set by setOnPageChangeListener.
 */
package tai.mengzhu.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top. Pages open inside it, with JavaScript on, and
 * the listener is told the URL of each page it moves to.
 */
public class ProgressWebView1 extends WebView {
    private OnPageChangeListener onPageChangeListener;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 3dp converted to pixels, so density 2.0 gives 6 px. The last two arguments
        // place the bar at x 0, y 0.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides only at exactly 100 and shows again as soon as a new load reports
                // less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // A listener set later still gets later pages; with none set, updates are dropped.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChange(url);
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public interface OnPageChangeListener {
        void onPageChange(String url);
    }
}
