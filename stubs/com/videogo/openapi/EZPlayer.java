/*
 * Plain stand-in for com.videogo.openapi.EZPlayer (EZVIZ open SDK): plays one camera channel into a
 * SurfaceHolder and reports through the Handler set on it. There is no camera here: startRealPlay
 * reports that play started (message what = 102, MSG_REALPLAY_PLAY_SUCCESS) and nothing is drawn
 * on the surface.
 */
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {

    private static final int MSG_REALPLAY_PLAY_SUCCESS = 102;

    private Handler handler;
    private SurfaceHolder surfaceHolder;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public boolean startRealPlay() {
        if (handler != null) {
            handler.obtainMessage(MSG_REALPLAY_PLAY_SUCCESS).sendToTarget();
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
