package com.zenvevel.common.widget.multiview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * One square tile of the photo and video grids: the picture, a mark in its middle (a play sign
 * on a video, "+" on the add tile), a caption under the mark and a delete badge in the corner.
 */
internal class MediaTile(context: Context) : FrameLayout(context) {

    val image = ImageView(context)
    val mark = TextView(context)
    val caption = TextView(context)
    val del = TextView(context)

    init {
        val gap = dp(4)
        setPadding(gap, gap, gap, gap)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setBackgroundColor(Color.parseColor("#F2F3F5"))
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        mark.gravity = Gravity.CENTER
        mark.visibility = View.GONE
        addView(mark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        caption.setTextColor(Color.parseColor("#999999"))
        caption.visibility = View.GONE
        addView(caption, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply { bottomMargin = dp(6) })

        del.text = "×"
        del.gravity = Gravity.CENTER
        del.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        del.setTextColor(Color.WHITE)
        del.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#99000000"))
        }
        del.visibility = View.GONE
        addView(del, LayoutParams(dp(20), dp(20), Gravity.END or Gravity.TOP))
    }

    /** A picture or video tile: mark is "▶" for a video, null for a picture. */
    fun showMedia(mark: String?, deletable: Boolean) {
        this.mark.text = mark
        this.mark.setTextColor(Color.WHITE)
        this.mark.visibility = if (mark == null) View.GONE else View.VISIBLE
        caption.visibility = View.GONE
        del.visibility = if (deletable) View.VISIBLE else View.GONE
        if (mark != null) image.setBackgroundColor(Color.parseColor("#333333"))
        else image.setBackgroundColor(Color.parseColor("#F2F3F5"))
    }

    /** The tile that adds media, captioned with what it adds. */
    fun showAdd(caption: String) {
        image.setImageDrawable(null)
        image.setBackgroundColor(Color.parseColor("#F2F3F5"))
        mark.text = "+"
        mark.setTextColor(Color.parseColor("#999999"))
        mark.visibility = View.VISIBLE
        this.caption.text = caption
        this.caption.visibility = View.VISIBLE
        del.visibility = View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // As high as wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * The activity this context belongs to, or null (e.g. the application context).
 */
internal fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
