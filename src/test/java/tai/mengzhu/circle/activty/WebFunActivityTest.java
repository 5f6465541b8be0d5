/*
 * Starts WebFunActivity from the Intent its Companion.start builds and checks the hash-route URL
 * it loads. It then fakes history: back calls goBack once while the reported page is deeper than
 * the start page, and finishes once the start page is reported again. An empty "Fun" extra makes
 * the activity finish during create.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.qahji.ineut.snc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebFunActivityTest {
    @Test
    public void stepsBackThroughTheWebAppBeforeLeaving() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        WebFunActivity.Companion.start(caller, "home");
        WebFunActivity activity = Robolectric.buildActivity(WebFunActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        String start = "file:///android_asset/dist/index.html#/home";
        assertEquals(start, page.getLastLoadedUrl());

        // Two entries give the shadow a page to go back to.
        page.pushEntryToHistory(start);
        page.pushEntryToHistory(start + "/more");
        page.getWebViewClient().doUpdateVisitedHistory(web, start + "/more", false);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        page.getWebViewClient().doUpdateVisitedHistory(web, start, false);
        activity.findViewById(R.id.ib_back).performClick();
        // Still 1: at the start page, the back button finishes instead of calling goBack again.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());

        Intent empty = new Intent(caller, WebFunActivity.class).putExtra("Fun", "");
        assertTrue(Robolectric.buildActivity(WebFunActivity.class, empty).create().get().isFinishing());
    }
}
