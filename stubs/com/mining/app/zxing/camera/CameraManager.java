// Stand-in for the QR scanner's camera: frames are handed in by deliverFrame (the camera's part), each given once to the decoder.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;
    private static Bitmap pendingFrame;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    // The frames come from deliverFrame, so there is no device to open.
    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
        stopPreview();
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** The next frame is sent to the handler as message what, with the frame (a Bitmap) as obj. */
    public void requestPreviewFrame(Handler handler, int what) {
        synchronized (this) {
            previewHandler = handler;
            previewMessage = what;
        }
        // Nothing reaches the handler until deliverFrame has supplied a frame, whereas the ZXing
        // demo hands over the raw preview bytes from the camera's one-shot preview callback.
        sendFrame();
    }

    /** The camera's part: a preview frame, kept until the decoder asks for one. */
    public static void deliverFrame(Bitmap frame) {
        synchronized (CameraManager.class) {
            pendingFrame = frame;
        }
        if (cameraManager != null) {
            cameraManager.sendFrame();
        }
    }

    private synchronized void sendFrame() {
        synchronized (CameraManager.class) {
            if (previewing && previewHandler != null && pendingFrame != null) {
                previewHandler.obtainMessage(previewMessage, pendingFrame).sendToTarget();
                pendingFrame = null;
                previewHandler = null;
            }
        }
    }
}
