/*
 * startPreview opens the camera at once if the TextureView already has a surface; otherwise it
 * registers this object as the listener and opens the camera in onSurfaceTextureAvailable.
 * openCamera prefers a back-facing camera and falls back to the first id. Its callback starts a
 * capture session that repeats a preview request into a Surface made from the texture. The camera
 * and session fields are shared by the callbacks, and release() closes both when the preview
 * should stop.
 */
package tai.mengzhu.circle.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.RequiresApi;

import java.util.Collections;

/**
 * Shows the back camera's live preview on a TextureView through camera2, once its surface is
 * available.
 */
@RequiresApi(21)
public class AngleCamera implements TextureView.SurfaceTextureListener {
    private final Activity activity;
    private final TextureView textureView;
    /**
     * Both camera callbacks run on this main-looper handler, so they do not race with release()
     * when release() is called from the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraDevice camera;
    private CameraCaptureSession session;

    public AngleCamera(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void startPreview() {
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        } else {
            textureView.setSurfaceTextureListener(this);
        }
    }

    public void release() {
        // The session closes before the device. Either may still be null if opening has not
        // finished, and calling release twice is harmless.
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }

    /**
     * The CAMERA permission is not checked here, so the caller must have it granted;
     * CameraManager.openCamera throws SecurityException without it.
     */
    @SuppressLint("MissingPermission")
    private void openCamera(final SurfaceTexture texture) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            // With no cameras, nothing opens and no error is reported.
            if (ids.length == 0) {
                return;
            }
            // Example: for ids ["1", "0"] where "0" faces back, "0" is picked; if none faces back,
            // "1" is kept.
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    camera = cameraDevice;
                    startSession(new Surface(texture));
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    cameraDevice.close();
                    // onError also goes through here, so any failure leaves camera null and shows
                    // no preview.
                    camera = null;
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    onDisconnected(cameraDevice);
                }
            }, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startSession(Surface surface) {
        try {
            final CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    // release() may have run while the session was being configured; the late
                    // session is then closed instead of kept.
                    if (camera == null) {
                        captureSession.close();
                        return;
                    }
                    session = captureSession;
                    try {
                        // The repeating request keeps preview frames flowing until the session
                        // closes. The null listener and handler mean there are no per-frame
                        // callbacks.
                        session.setRepeatingRequest(request.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                }
            }, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        openCamera(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera is not
        // stopped here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
