/*
 * Working stand-in for com.bumptech.glide.request.RequestOptions (Glide 4): the images a load
 * shows while it runs (placeholder) and when it fails (error).
 */
package com.bumptech.glide.request;

import androidx.annotation.DrawableRes;

public class RequestOptions {

    private int placeholderId;
    private int errorId;

    public RequestOptions placeholder(@DrawableRes int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(@DrawableRes int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    /** 0 when none was set. */
    public final int getPlaceholderId() {
        return placeholderId;
    }

    /** 0 when none was set. */
    public final int getErrorId() {
        return errorId;
    }
}
