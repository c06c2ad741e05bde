package com.zenvevel.beam.mvp.ui.activity

import androidx.fragment.app.Fragment

import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener

/**
 * Switches the home's toolbar buttons to the tab chosen: search on the monitor, add on the journal.
 * Tabs are added by permission, so the page's fragment, not its position, tells which it is.
 */
class BeamTabSelectListener(private val activity: BeamMainActivity, private val titles: List<String>, private val fragments: List<Fragment>) : OnTabSelectListener {

    override fun onTabSelect(position: Int) {
        activity.switchRightView(if (fragments.getOrNull(position) is BeamFragment) 0 else 1)
    }

    override fun onTabReselect(position: Int) {}
}
