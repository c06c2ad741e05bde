/*
 * Plain stand-in for com.umeng.message.UmengNotifyClickActivity (Umeng push SDK): the activity that
 * a clicked push notification opens. The SDK hands the intent that opened it (or a new one) to
 * onMessage, which subclasses override; here it is posted to the main thread once the activity has
 * been created, as no push channel exists to deliver it any other way.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        deliver(intent);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void deliver(Intent intent) {
        if (intent != null) {
            handler.post(() -> onMessage(intent));
        }
    }

    public void onMessage(Intent intent) {
    }
}
