/*
 * One launch of MainActivity through setup() checks three things: App.onCreate stored the
 * application, the layout's decibels slot holds a DecibelsFragment, and each button queues an
 * Intent for its activity. The web Intent carries "home" under the "Fun" extra.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qahji.ineut.snc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tai.mengzhu.circle.activty.AngleActivity;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.WebFunActivity;
import tai.mengzhu.circle.fragment.DecibelsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithTheNoiseMeterAndOpensEachTool() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.decibels) instanceof DecibelsFragment);

        main.findViewById(R.id.btn_angle).performClick();
        // getNextStartedActivity removes the Intent it returns, so the next call sees only the web
        // button's start.
        Intent angle = shadowOf(main).getNextStartedActivity();
        assertEquals(AngleActivity.class.getName(), angle.getComponent().getClassName());

        main.findViewById(R.id.btn_web).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebFunActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("home", web.getStringExtra("Fun"));
    }
}
