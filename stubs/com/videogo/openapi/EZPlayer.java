/*
 * Plain stand-in for com.videogo.openapi.EZPlayer (EZVIZ open SDK): plays one camera channel into a
 * SurfaceHolder and reports through the Handler set on it. There is no camera here, so
 * startRealPlay always reports failure: message what = 103 (MSG_REALPLAY_PLAY_FAIL) with an
 * ErrorInfo as obj. Nothing is drawn on the surface.
 */
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

public class EZPlayer {

    private static final int MSG_REALPLAY_PLAY_FAIL = 103;
    private static final int NO_DEVICE = 120002;

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public boolean startRealPlay() {
        if (handler != null) {
            ErrorInfo error = new ErrorInfo(NO_DEVICE,
                    "no camera here (" + deviceSerial + " channel " + cameraNo + ")");
            handler.obtainMessage(MSG_REALPLAY_PLAY_FAIL, error).sendToTarget();
        }
        return true;
    }

    public boolean stopRealPlay() {
        return true;
    }

    public void release() {
        handler = null;
        surfaceHolder = null;
    }
}
