/*
 * Working stand-in for com.bumptech.glide.request.transition.Transition (Glide 4): the animation
 * from the placeholder to a loaded resource. This stand-in has none (it passes null).
 */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
