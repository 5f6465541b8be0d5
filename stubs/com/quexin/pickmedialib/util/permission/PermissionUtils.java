// Stand-in for the pickmedialib library, which no registry here serves: its permission helper,
// asking the system through the activity's result registry.
package com.quexin.pickmedialib.util.permission;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionUtils {
    private static final AtomicInteger requests = new AtomicInteger();

    /**
     * Calls onGranted() at once when every permission is held; else shows the reason, asks the
     * system and calls onGranted() or onDenied() with its answer.
     */
    public static void requestPermissions(ComponentActivity activity, String reason, final PermissionCallback callback, String... permissions) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            callback.onGranted();
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "permission#" + requests.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        if (!result.isEmpty() && !result.containsValue(false)) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
        launcher[0] = request;
        request.launch(permissions);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        final class DefaultImpls {
            /**
             * The default answer to a denial: nothing more happens.
             */
            public static void onDenied(PermissionCallback callback) {
            }
        }
    }
}
