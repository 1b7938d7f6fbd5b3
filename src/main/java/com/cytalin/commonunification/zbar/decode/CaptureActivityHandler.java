/*
 * A main-thread Handler paired with a decode HandlerThread. In the loop, requestPreviewFrame sends
 * one frame to decodeHandler, and decode runs zxing on the decode thread. decode then posts
 * DECODE_SUCCEEDED or DECODE_FAILED back here, and each failure asks for the next frame. Building
 * the handler starts the preview and the first request, so CameraManager must already have an open
 * camera.
 */
package com.cytalin.commonunification.zbar.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cytalin.commonunification.zbar.camera.CameraManager;
import com.cytalin.commonunification.zbar.client.CaptureActivity;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

/**
 * Runs the scan of the capture screen: starts the preview and sends preview frames, one at a time,
 * to a decode thread until one holds a code; then the screen gets the text (handleDecode) and the
 * scan stops. quitSynchronously stops the preview and the decode thread.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Starts null, so the first restartPreviewAndDecode sees it differ from PREVIEW and begins the
     * loop.
     */
    private State state;

    public CaptureActivityHandler(CaptureActivity activity) {
        // Bound to the main looper, so handleDecode and drawViewfinder run on the UI thread
        // whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        if (data != null) {
            // The whole frame is the luminance source: only the Y plane, the first width * height
            // bytes of the NV21 data, is read, without cropping to the viewfinder.
            result = QrDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // After DONE no new frame is requested, so decoding stops.
                state = State.DONE;
                activity.handleDecode((String) message.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                // Each failure asks for exactly one more frame, so at most one frame is in flight.
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        // The guard keeps a second call from starting a parallel request chain.
        if (state != State.PREVIEW) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread. The removeMessages calls below then drop
            // any results it had already posted.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
