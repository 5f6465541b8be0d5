/*
 * Shows a bundled web page picked by the "Fun" intent extra inside a ProgressWebView1, and makes
 * the back button step through that web view's history before it leaves the screen.
 * Companion.start puts the route text into the "Fun" extra. initView reads it, builds currentUrl
 * from it and loads that URL. PageChangeListener keeps currentUrl up to date as pages change, and
 * handleBack compares currentUrl with fun. initView has to run before handleBack, because both
 * fields start out null.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.view.View;

import com.qahji.ineut.snc.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.view.ProgressWebView1;

public final class WebFunActivity extends AdActivity {
    public static final Companion Companion = new Companion();
    /**
     * Lazily created map from view id to the view that was found, so repeated lookups skip
     * findViewById.
     */
    private HashMap viewCache;
    /**
     * Holds the most recent URL the web view reported, and starts as the entry URL built in
     * initView.
     */
    private String currentUrl;
    private String fun;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_fun;
    }

    @Override
    protected void initView() {
        String value;
        // A missing extra becomes "", and the length check below then closes the screen, since
        // there is no route to show.
        String stringExtra = getIntent().getStringExtra("Fun");
        if (stringExtra == null) {
            value = "";
        } else {
            value = stringExtra;
        }
        this.fun = value;
        if (value != null) {
            if (value.length() == 0) {
                finish();
                return;
            }
            ((QMUIAlphaImageButton) findCachedViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WebFunActivity.this.onBackPressed();
                }
            });
            StringBuilder sb = new StringBuilder();
            sb.append("file:///android_asset/dist/index.html#/");
            String currentFun = this.fun;
            if (currentFun != null) {
                sb.append(currentFun);
                this.currentUrl = sb.toString();
                ProgressWebView1 progressWebView1 = (ProgressWebView1) findCachedViewById(R.id.webView);
                String url = this.currentUrl;
                if (url != null) {
                    progressWebView1.loadUrl(url);
                    ((ProgressWebView1) findCachedViewById(R.id.webView)).setOnPageChangeListener(new PageChangeListener());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentUrl");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("fun");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fun");
        throw null;
    }

    /**
     * Looks in the cache first and stores whatever findViewById returns; a stored null is still
     * looked up again next time, because get then returns null.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void handleBack() {
        String url = this.currentUrl;
        if (url != null) {
            String currentFun = this.fun;
            if (currentFun == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fun");
                throw null;
            }
            // Only leave the page when the web view is back at the start page.
            if (StringsKt.endsWith(url, currentFun, true)) {
                // The match ignores case: with fun "calc", both ".../#/calc" and ".../#/Calc" end
                // the screen, while any other page goes back one step in the web history.
                super.handleBack();
            } else {
                ((ProgressWebView1) findCachedViewById(R.id.webView)).goBack();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentUrl");
            throw null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context does nothing, while a null detailsFun is rejected by the check before any
         * activity starts.
         */
        public final void start(Context context, String detailsFun) {
            Intrinsics.checkNotNullParameter(detailsFun, "detailsFun");
            if (context != null) {
                AnkoInternals.internalStartActivity(context, WebFunActivity.class, new Pair[]{TuplesKt.to("Fun", detailsFun)});
            }
        }
    }

    private final class PageChangeListener implements ProgressWebView1.OnPageChangeListener {
        PageChangeListener() {
        }

        @Override
        public final void onPageChange(String url) {
            // currentUrl is written only when the reported URL differs from the stored one.
            if (!Intrinsics.areEqual(WebFunActivity.this.currentUrl, url)) {
                WebFunActivity webFunActivity = WebFunActivity.this;
                Intrinsics.checkNotNullExpressionValue(url, "it");
                webFunActivity.currentUrl = url;
            }
        }
    }
}
