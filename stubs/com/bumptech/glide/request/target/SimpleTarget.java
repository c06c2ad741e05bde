/*
 * Working stand-in for com.bumptech.glide.request.target.SimpleTarget (Glide 4): receives a loaded
 * resource instead of an ImageView.
 */
package com.bumptech.glide.request.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> {

    public abstract void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition);
}
