package com.zenvevel.common.widget.tabLayout

/**
 * Taps on the tabs of a SlidingTabLayout: onTabSelect when another tab is tapped, onTabReselect
 * when the current one is tapped again.
 */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
