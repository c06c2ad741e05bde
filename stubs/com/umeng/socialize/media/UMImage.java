/*
 * Plain stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK): an image attached to a
 * share, here a drawable resource of the app. With no share service, it is never sent anywhere.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
