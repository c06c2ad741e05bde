/*
 * Fills a horizontal row with one equally weighted TextView per title and draws a short bar under
 * the current tab. Nothing works until attachViewPager runs: it installs a FragmentPagerAdapter on
 * the pager, registers pageListener and rebuilds the tabs. While the pager scrolls, pageListener
 * stores the page position and offset, and onDraw moves the bar between two tab centres from them.
 * onPageSelected recolours and bolds the selected title, and tab taps go through onTabClick.
 */
package com.zenvevel.common.widget.tabLayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A strip of equally wide tab titles over a ViewPager, with a line under the current tab that
 * follows the pages while they scroll. Tapping a tab shows its page and tells the
 * OnTabSelectListener (onTabSelect, or onTabReselect for the tab already shown); attaching and
 * swiping report nothing.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val selectedColor = Color.parseColor("#2C7BF5")
    private val normalColor = Color.parseColor("#666666")
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = selectedColor }
    /**
     * Converted once, when the view is built; at density 3, 2 dp becomes 6 px and 24 dp becomes 72
     * px.
     */
    private val indicatorHeight = dp(2)
    private val indicatorWidth = dp(24)

    private var viewPager: ViewPager? = null
    private var listener: OnTabSelectListener? = null
    /**
     * Used only by onDraw. During a scroll this is the page at the left of the visible area, not
     * the selected page.
     */
    private var currentTab = 0
    /**
     * Fraction from 0 to 1 of the way from currentTab towards the next tab; 0 means the bar rests
     * under currentTab.
     */
    private var scrollOffset = 0f

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentTab = position
            scrollOffset = positionOffset
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            updateTabSelection(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    /**
     * Makes fragments the pages of viewPager (held by activity's fragment manager) and titles
     * their tabs, in the same order.
     */
    fun attachViewPager(viewPager: ViewPager, titles: List<String>, fragments: List<Fragment>, activity: FragmentActivity) {
        // Unhooks a pager attached earlier, so its scrolls stop moving this bar.
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        // With this behaviour only the shown fragment reaches RESUMED; the other fragments stay at
        // STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            // A fragment with no matching title gets a null title and no tab, because tabs are
            // built from titles.
            override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
        }
        viewPager.addOnPageChangeListener(pageListener)

        removeAllViews()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setSingleLine()
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            tab.setOnClickListener { onTabClick(index) }
            // Width 0 with weight 1 splits the strip evenly among the tabs.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // Starts from the pager's current page, so a pager already past page 0 marks the right
        // tab.
        currentTab = viewPager.currentItem
        scrollOffset = 0f
        updateTabSelection(currentTab)
    }

    private fun onTabClick(position: Int) {
        val pager = viewPager ?: return
        if (pager.currentItem == position) {
            listener?.onTabReselect(position)
        } else {
            pager.currentItem = position
            listener?.onTabSelect(position)
        }
    }

    private fun updateTabSelection(position: Int) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? TextView ?: continue
            tab.setTextColor(if (i == position) selectedColor else normalColor)
            tab.typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws no bar when currentTab has no child, as before the first attach.
        val tab = getChildAt(currentTab) ?: return
        // Between two tabs while the pages scroll.
        val next = getChildAt(currentTab + 1)
        var center = (tab.left + tab.right) / 2f
        if (next != null && scrollOffset > 0f) {
            // With tab centres at 60 and 180 and an offset of 0.25, the bar centre is 60 + 120 ×
            // 0.25 = 90.
            center += ((next.left + next.right) / 2f - center) * scrollOffset
        }
        // On a tab narrower than the bar, the bar shrinks to the tab's width.
        val width = Math.min(indicatorWidth, tab.width).toFloat()
        canvas.drawRect(center - width / 2, (height - indicatorHeight).toFloat(), center + width / 2, height.toFloat(), indicatorPaint)
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, which
     * gives 6.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
