/*
 * Plain stand-in for com.umeng.socialize.ShareAction (Umeng share SDK). There is no WeChat or
 * share service here: share() only logs what would have been shared, and to which platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private UMWeb web;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        Log.i(TAG, "share to " + platform + ": "
                + (web == null ? "nothing" : web.getTitle() + " " + web.toUrl()) + " (no share service here)");
    }
}
