/*
 * Runs DecibelsFragment inside MainActivity with a shadow MediaRecorder whose amplitude each test
 * sets. poll sets the amplitude, advances the main looper by 100 ms and reads total, min, max and
 * average. The tests cover three paths: a granted session saves a row that matches the screen and
 * appears in the records list, a restarted session saves only its own readings, and a denial
 * leaves the meter off with nothing saved.
 */
package tai.mengzhu.circle.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qahji.ineut.snc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.activty.VolumeRecordActivity;
import tai.mengzhu.circle.entity.DBmodel;
import tai.mengzhu.circle.util.NoiseMeter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DecibelsFragmentTest.Microphone.class)
public class DecibelsFragmentTest {
    /** Plays the microphone: Robolectric's recorder always reports 0. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The field is static, so every recorder shares it and it carries over between tests
         * unless poll sets it.
         */
        static int amplitude;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    private static final int[] READINGS = {R.id.total, R.id.tv_decibels1, R.id.tv_decibels2, R.id.tv_decibels3};

    private static String[] poll(Activity activity, int amplitude) {
        Microphone.amplitude = amplitude;
        // poll relies on at least one meter update falling inside each 100 ms step.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        String[] shown = new String[READINGS.length];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) activity.findViewById(READINGS[i])).getText().toString();
        }
        return shown;
    }

    @Test
    public void measuresSavesAndListsASession() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After idling, monitoring must already be on, with the button offering to end it.
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = main.findViewById(R.id.ib_decibels);
        assertEquals("结束监测", button.getText().toString());

        // Two loud polls come before two quiet ones. The shown level moves only part of the way
        // each time, so every field, max included, has changed by the last poll.
        String[] first = poll(main, 30000);
        poll(main, 30000);
        poll(main, 10);
        String[] last = poll(main, 10);
        for (int i = 0; i < READINGS.length; i++) {
            assertNotEquals(first[i], last[i]);
        }

        // Stopping saves one row whose min, max and average are the exact strings last shown on
        // screen.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始监测", button.getText().toString());
        List<DBmodel> saved = LitePal.findAll(DBmodel.class);
        assertEquals(1, saved.size());
        DBmodel row = saved.get(0);
        assertEquals(last[1], row.getMinVoice());
        assertEquals(last[2], row.getMaxVoice());
        assertEquals(last[3], row.getAverageVoice());
        // The description is recomputed from the average through NoiseMeter, so the saved text and
        // NoiseMeter must use the same bands.
        assertEquals(NoiseMeter.describeEnvironment(Integer.parseInt(last[3])), row.getDescribe());
        // A loud poll after stopping must change nothing on screen.
        assertArrayEquals(last, poll(main, 30000));

        main.findViewById(R.id.tv_record).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(VolumeRecordActivity.class.getName(), records.getComponent().getClassName());
        // The saved row is the only child; it shows the start-end time and max, min and avg with a
        // db suffix.
        RecyclerView list = Robolectric.buildActivity(VolumeRecordActivity.class, records).setup().get().findViewById(R.id.list);
        assertEquals(1, list.getChildCount());
        assertEquals(row.getStartTime() + "-" + row.getEndTime(), text(list, R.id.time));
        assertEquals("max:" + last[2] + "db", text(list, R.id.max));
        assertEquals("min:" + last[1] + "db", text(list, R.id.min));
        assertEquals("avg:" + last[3] + "db", text(list, R.id.avg));
        assertEquals(row.getDescribe(), text(list, R.id.describe));
    }

    @Test
    public void aSecondSessionSavesOnlyItsOwnReadings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = main.findViewById(R.id.ib_decibels);
        poll(main, 30000);
        poll(main, 30000);
        button.performClick();
        // Stop, then start again at once; the new session's max comes only from quiet polls, so it
        // is lower than the first session's.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("结束监测", button.getText().toString());
        poll(main, 10);
        poll(main, 10);
        button.performClick();
        List<DBmodel> saved = LitePal.findAll(DBmodel.class);
        assertEquals(2, saved.size());
        assertTrue(Integer.parseInt(saved.get(1).getMaxVoice()) < Integer.parseInt(saved.get(0).getMaxVoice()));
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void staysOffWhenTheMicrophoneIsDenied() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no permission granted, a toast explaining the microphone use is shown while the
        // request is pending.
        assertEquals("用于调用麦克风收集音频数据进行分贝测试", ShadowToast.getTextOfLatestToast());
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // Delivers a denial the way the framework returns a permission result to the activity.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(main).getLastRequestedPermission().requestCode, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始监测", ((TextView) main.findViewById(R.id.ib_decibels)).getText().toString());
        // The max field stays empty, so no reading was ever shown.
        assertEquals("", poll(main, 30000)[2]);
        assertTrue(LitePal.findAll(DBmodel.class).isEmpty());
    }
}
