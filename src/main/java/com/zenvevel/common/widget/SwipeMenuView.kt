package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller

/**
 * A list row with a menu behind it: the first child is the content, the other children are the
 * menu buttons, laid out in a row to the right of the content, off screen. Dragging the row to
 * the left reveals them; on release it stays open when more than half of the menu shows,
 * otherwise it closes. A tap on the content of an open row closes it.
 */
class SwipeMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    private var swipeEnable = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scroller = OverScroller(context)
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false

    /**
     * Turns the swipe on or off. The row is shown closed either way, so a list can call this when
     * it binds a recycled row.
     */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        scroller.abortAnimation()
        scrollTo(0, 0)
    }

    private fun menuWidth(): Int {
        var width = 0
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) width += child.measuredWidth
        }
        return width
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val content = getChildAt(0)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                resolveSize(content.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec),
                resolveSize(content.measuredHeight + paddingTop + paddingBottom, heightMeasureSpec))
        // Menu buttons are as high as the content and as wide as they ask.
        val menuHeight = MeasureSpec.makeMeasureSpec(content.measuredHeight, MeasureSpec.EXACTLY)
        val unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.measure(getChildMeasureSpec(unbounded, 0, child.layoutParams.width), menuHeight)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return
        val content = getChildAt(0)
        content.layout(paddingLeft, paddingTop, paddingLeft + content.measuredWidth, paddingTop + content.measuredHeight)
        var x = content.right
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.layout(x, paddingTop, x + child.measuredWidth, paddingTop + child.measuredHeight)
            x += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.y - downY)) {
                    dragging = true
                    lastX = ev.x
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap on the content of an open row closes the row instead of reaching the content.
                if (scrollX > 0 && childCount > 0 && ev.x + scrollX < getChildAt(0).right) {
                    slideTo(0)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                return swipeEnable
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && swipeEnable && Math.abs(event.x - downX) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    scrollTo((scrollX + (lastX - event.x)).toInt().coerceIn(0, menuWidth()), 0)
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) slideTo(if (scrollX > menuWidth() / 2) menuWidth() else 0)
                else if (scrollX > 0) slideTo(0)
                dragging = false
            }
        }
        return true
    }

    private fun slideTo(x: Int) {
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 200)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}
