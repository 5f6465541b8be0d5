/*
 * Drives AngleActivity against Robolectric's camera shadows. One test registers camera "0", grants
 * CAMERA, switches the preview on and fires the texture listener by hand. It then reads the
 * private cameraHelper, camera and session fields by reflection to confirm a device opened and a
 * session was configured. Switching off must hide the view, and destroying the activity must close
 * the device. The other test checks the top bar title and that its back button finishes the
 * activity.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.qahji.ineut.snc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;

import tai.mengzhu.circle.util.AngleCamera;

@RunWith(RobolectricTestRunner.class)
public class AngleActivityTest {
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the object's own class, so the names must
        // match that concrete class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void previewsTheCameraWhileSwitchedOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AngleActivity> controller = Robolectric.buildActivity(AngleActivity.class).setup();
        AngleActivity activity = controller.get();
        TextureView texture = activity.findViewById(R.id.texture_view);

        ((SwitchCompat) activity.findViewById(R.id.camera_switch)).setChecked(true);
        assertEquals(View.VISIBLE, texture.getVisibility());
        // Calling the listener directly is what makes AngleCamera open the camera here;
        // AngleCamera does not use the size.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        // The open and configure callbacks are posted to the main looper, so it must be drained
        // before the fields are set.
        shadowOf(Looper.getMainLooper()).idle();
        AngleCamera camera = (AngleCamera) field(activity, "cameraHelper");
        CameraDevice device = (CameraDevice) field(camera, "camera");
        assertNotNull(device);
        assertNotNull(field(camera, "session"));

        ((SwitchCompat) activity.findViewById(R.id.camera_switch)).setChecked(false);
        assertEquals(View.INVISIBLE, texture.getVisibility());

        controller.destroy();
        // After destroy the device is closed, so using it throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
    }

    @Test
    public void backButtonClosesIt() {
        AngleActivity activity = Robolectric.buildActivity(AngleActivity.class).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("量角器", topBar.getTitleView().getText().toString());
        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
