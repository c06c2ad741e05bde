/*
 * Builds the search layer's enter and exit animations; each plays a fade and a vertical slide
 * together on the same view.
 */
package com.zenvevel.common.widget.searchview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import per.goweii.anylayer.Layer

/**
 * The search layer fades in while sliding down a little, and leaves the same way back.
 */
class ContentAnimator : Layer.AnimatorCreator {
    override fun createInAnimator(target: View): Animator {
        // Negative, so the view starts 24 dp above its place and slides down into it; at density 2
        // that is -48 px.
        val shift = -target.resources.displayMetrics.density * 24
        return AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, shift, 0f))
        }
    }

    override fun createOutAnimator(target: View): Animator {
        // Same distance as on entry, so the exit retraces the entry in reverse.
        val shift = -target.resources.displayMetrics.density * 24
        return AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f),
                    ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, shift))
        }
    }
}
