package com.zenvevel.common.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

/**
 * Keeps a form usable while the soft keyboard is open. The screens draw under a transparent status
 * bar, where the window is not resized for the keyboard, so the layout is shortened to the part of
 * the screen the keyboard leaves visible, and given back its full height when the keyboard closes.
 * Create it in initData, after the layout is set.
 */
class KeyBoardUtil(activity: Activity) {
    private val childOfContent: View? = activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val child = childOfContent ?: return
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        // The layout starts at the top of the screen, so the bottom of the visible frame is the
        // height it may use.
        val usableHeightNow = r.bottom
        val screenHeight = child.rootView.height
        if (usableHeightNow <= 0 || screenHeight <= 0 || usableHeightNow == usableHeightPrevious) return
        usableHeightPrevious = usableHeightNow
        // A hidden part larger than a quarter of the screen is taken to be the keyboard.
        child.layoutParams.height = if (screenHeight - usableHeightNow > screenHeight / 4)
            usableHeightNow
        else
            ViewGroup.LayoutParams.MATCH_PARENT
        child.requestLayout()
    }

    companion object {
        fun showSoftInput(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideSoftInput(context: Context, view: View?) {
            if (view == null) return
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
