package com.zenvevel.beam.mvp.ui.activity

import androidx.fragment.app.Fragment

import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import kotlinx.android.synthetic.main.beam_activity_main.*

/**
 * Opens the journal tab, and in it the page the intent's "extra" names (0 month plans, 1 daily
 * reports), once the tabs are attached.
 */
class BeamPagerPostRunnable(private val activity: BeamMainActivity, private val titles: List<String>, private val fragments: List<Fragment>) : Runnable {

    override fun run() {
        val journal = fragments.indexOfFirst { it is ProductionJournalFragment }
        if (journal < 0) return
        activity.myViewPager.currentItem = journal
        (fragments[journal] as ProductionJournalFragment).setCurrentTab(activity.intent.getIntExtra("extra", 0))
    }
}
