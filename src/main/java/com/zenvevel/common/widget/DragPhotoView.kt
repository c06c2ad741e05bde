/*
 * Feeds every touch to a ScaleGestureDetector first. Then it treats one-finger moves as panning
 * when zoomed, or as the pull-down exit when not. zoom holds the pinch scale apart from
 * scaleX/scaleY, because the exit drag overwrites those with its shrink while zoom stays 1.
 * downX/downY and startTranslateX/Y anchor each gesture, and dragging and moved decide what the
 * lift does. On exit the view keeps its offset and shrink, and the listener receives them.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView

/**
 * A photo that can be pinched up to maximumScale and, when not zoomed, dragged down to leave: past
 * a fifth of its height the exit listener is called, otherwise it springs back. Zoomed, a drag
 * moves the photo.
 */
class DragPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    fun interface OnExitListener {
        fun onExit(view: DragPhotoView, translateX: Float, translateY: Float, w: Float, h: Float)
    }

    var maximumScale: Float = 3f

    private var exitListener: OnExitListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var zoom = 1f
    private var downX = 0f
    private var downY = 0f
    private var startTranslateX = 0f
    private var startTranslateY = 0f
    private var dragging = false
    private var moved = false
    /**
     * Set while a second finger or a pinch is active, so the first one-finger move afterwards
     * anchors at its own position instead of jumping by the distance covered during the pinch.
     */
    private var reanchor = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies the running zoom by this step's factor and clamps it; e.g. 2.5 × 1.4 =
            // 3.5 is held at 3 with the default maximum.
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, maximumScale)
            scaleX = zoom
            scaleY = zoom
            // Back at 1 the pan offset is dropped, so the unzoomed photo sits in place for the
            // exit drag.
            if (zoom == 1f) {
                translationX = 0f
                translationY = 0f
            }
            return true
        }
    })

    fun setOnExitListener(listener: OnExitListener?) {
        exitListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startTranslateX = translationX
                startTranslateY = translationY
                dragging = false
                moved = false
                reanchor = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 1 || scaleDetector.isInProgress) {
                    moved = true
                    reanchor = true
                    return true
                }
                if (reanchor) {
                    reanchor = false
                    downX = event.rawX
                    downY = event.rawY
                    startTranslateX = translationX
                    startTranslateY = translationY
                }
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true
                if (zoom > 1f) {
                    translationX = startTranslateX + dx
                    translationY = startTranslateY + dy
                } else if (dragging || (dy > touchSlop && dy > Math.abs(dx))) {
                    // Asked once, when the drag starts, so an enclosing scrolling view stops
                    // taking the gesture.
                    if (!dragging) parent?.requestDisallowInterceptTouchEvent(true)
                    dragging = true
                    translationX = dx
                    // The photo never rises above its start and shrinks with the distance, to half
                    // size at most: with height 1000, translationY 300 gives 0.7 and 500 or more
                    // gives 0.5; max(height, 1) avoids dividing by zero before layout.
                    translationY = Math.max(0f, dy)
                    val shrink = 1f - Math.min(translationY / Math.max(height, 1), 0.5f)
                    scaleX = shrink
                    scaleY = shrink
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val listener = exitListener
                    // E.g. a 1000px view exits past 200px, but only on a real ACTION_UP with a
                    // listener set; CANCEL or a short pull animates back to rest in 200ms.
                    if (event.actionMasked == MotionEvent.ACTION_UP && listener != null && translationY > height / 5f) {
                        listener.onExit(this, translationX, translationY, width.toFloat(), height.toFloat())
                    } else {
                        animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start()
                    }
                } else if (!moved && event.actionMasked == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        return true
    }
}
