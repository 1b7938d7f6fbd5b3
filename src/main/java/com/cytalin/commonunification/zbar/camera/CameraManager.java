/*
 * Singleton wrapper over android.hardware.Camera that holds the open camera and whether its
 * preview runs. Callers go init, then openDriver with the surface holder, then startPreview, then
 * requestPreviewFrame and requestAutoFocus as often as needed, and finally closeDriver. Each
 * method checks camera first, and the frame and focus requests also check previewing, so a call in
 * the wrong state returns without effect. Frames and focus results come back as Handler messages.
 */
package com.cytalin.commonunification.zbar.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scan screen (one for the app: init once, then get()): opens it into the
 * preview surface, hands single preview frames to the decoder, focuses, zooms and switches the
 * torch. Every call after closeDriver (or before openDriver) is a no-op.
 */
public final class CameraManager {

    /**
     * Created only by the first init call; get returns null before that.
     */
    private static CameraManager cameraManager;

    /**
     * Holds the application context, so the singleton keeps no activity alive.
     */
    private final Context context;
    private Camera camera;
    /**
     * True between startPreview and stopPreview, so a repeated start or stop does nothing.
     */
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Later calls keep the first instance, whatever context they pass.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second openDriver while the camera is open keeps the old camera and does not bind it
        // to the new holder.
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null on a device
            // without one.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview by 90 degrees for a portrait screen; the frame
            // bytes sent to the decoder are not rotated.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is set only when the camera lists it. Otherwise the default
            // mode stays and focus relies on requestAutoFocus.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped first, which also clears a pending frame request, before the
            // camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears the pending one-shot request, so no frame is delivered after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what, with arg1/arg2 the frame's width
     * and height and obj its NV21 data.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: only the next frame is delivered. The caller must request again for each
            // further frame, as the decode loop does.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // The size is read when the frame arrives, so it matches the parameters in
                    // force at that moment.
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    if (handler != null) {
                        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Focuses once; handler gets message what (obj: whether it focused) when done.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        if (handler != null) {
                            // success is boxed into obj, so the receiver reads it as a Boolean.
                            handler.obtainMessage(what, success).sendToTarget();
                        }
                    }
                });
            } catch (RuntimeException e) {
                // a focus already running
            }
        }
    }

    public void cancelAutoFocus() {
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                // nothing to cancel
            }
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // An unsupported mode, or a camera with no flash (null list), is ignored without an error.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public boolean isZoomSupported() {
        return camera != null && camera.getParameters().isZoomSupported();
    }

    public Camera.Parameters getCarmerParameter() {
        // getParameters returns a fresh copy, so changes to it take effect only after they are
        // passed to setParameter.
        return camera == null ? null : camera.getParameters();
    }

    public void setParameter(Camera.Parameters parameters) {
        if (camera != null && parameters != null) {
            camera.setParameters(parameters);
        }
    }
}
