/*
 * Working stand-in for com.bumptech.glide.RequestManager (Glide 4): starts a load as a Drawable
 * (load) or as a Bitmap (asBitmap).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a web address, a file path or content Uri string, a File, or a resource id. */
    public RequestBuilder<Drawable> load(@Nullable Object model) {
        return new RequestBuilder<>(context, Drawable.class).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, Bitmap.class);
    }
}
