/*
 * Hosts up to two tabs, a monitor page and a production journal page, and picks which ones to show
 * from the query permissions the user holds. Dagger injects both fragments in
 * setupActivityComponent, which must run before initData reads them. initData builds the title and
 * fragment lists inside the permission callback and binds them to the tab layout and view pager.
 * The activity closes itself when no permission comes back. The header's add and search buttons
 * are then toggled by position or by the report update event.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamMainComponent
import com.zenvevel.beam.di.module.BeamMainModule
import com.zenvevel.beam.mvp.contract.BeamMainContract
import com.zenvevel.beam.mvp.presenter.BeamMainPresenter
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.beam_activity_main.*
import org.simple.eventbus.Subscriber
import java.util.ArrayList
import javax.inject.Inject

class BeamMainActivity : IBaseActivity<BeamMainPresenter>(), BeamMainContract.View {

    @Inject
    lateinit var beamFragment: BeamFragment
    @Inject
    lateinit var productionJournalFragment: ProductionJournalFragment

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamMainComponent.builder()
                .appComponent(appComponent)
                .beamMainModule(BeamMainModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_main
    }

    override fun initData(savedInstanceState: Bundle?) {

        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()

        // All three modules are asked for in one call, and the tab lists are filled only inside
        // this callback, so tab setup happens there and not right after the call.
        PermissionOperateUtil.queryPermission(baseContext
                , arrayOf(
                PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgressInfo,
                PermissionOperateUtil.ModuleParentEng.WisdomBeamMonthlyPlan,//月计划
                PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgress//生产日报
        )
                , PermissionOperateUtil.Action.QUERY) { permissions ->

            if (permissions.isNullOrEmpty()) {
                // With no permission there is no page to show, so the screen finishes instead of
                // showing an empty pager.
                finish()
                return@queryPermission
            }

            // Tab order follows insertion order. With both permissions the monitor is index 0 and
            // the journal is index 1. With only a journal permission, the journal becomes index 0.
            if (permissions.contains(PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgressInfo)) {
                titles.add(resources.getString(R.string.beam_monitor))
                fragments.add(beamFragment)
                searchImg.visibility = View.VISIBLE
            }

            // Either the monthly plan or the daily progress permission is enough. Having both
            // still adds the journal only once.
            if (permissions.contains(PermissionOperateUtil.ModuleParentEng.WisdomBeamMonthlyPlan)
                    || permissions.contains(PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgress)) {
                //预制梁台帐
                titles.add(resources.getString(R.string.beam_production_journal))
                fragments.add(productionJournalFragment)
                btnAdd.visibility = View.VISIBLE
            }

            mTabLayout.setOnTabSelectListener(BeamTabSelectListener(this, titles, fragments))
            mTabLayout.attachViewPager(myViewPager, titles, fragments, this)

            // The "extra" flag matters only when both tabs exist. Posting to the pager runs the
            // runnable after this attach pass has finished.
            if (fragments.size > 1 && intent.hasExtra("extra")) {
                myViewPager.post(BeamPagerPostRunnable(this, titles, fragments))
            }
        }

        btnAdd.setOnClickListener(BeamAddClickListener(this))
        // Search is handed to the monitor fragment's search view.
        searchImg.setOnClickListener { beamFragment.showSearchView() }
    }

    /**
     * Any post on this tag re-checks the add button, and the Int payload is not read.
     */
    @Subscriber(tag = "beam_report_update")
    private fun changeTimeDay(time: EventBusObject<Int>) {
        switchReportBtn()
    }

    fun switchReportBtn() {
        // The monitor page hides the add button; the journal shows it only when the journal
        // fragment allows reporting. Tabs are added by permission: without the monitor, page 0 is
        // the journal.
        when (if (beamFragment.isAdded) myViewPager.currentItem else 1) {
            0 -> //监控
                btnAdd.visibility = View.GONE
            else ->//台账
                if (productionJournalFragment.isShowReportBtn()) btnAdd.visibility = View.VISIBLE else btnAdd.visibility = View.GONE
        }
    }

    /**
     * Any position other than 0 shows add and hides search, without asking the journal fragment
     * whether reporting is allowed.
     */
    fun switchRightView(position: Int) {
        when (position) {
            0 -> {
                //监控
                btnAdd.visibility = View.GONE
                searchImg.visibility = View.VISIBLE
            }
            else -> {
                //台账
                btnAdd.visibility = View.VISIBLE
                searchImg.visibility = View.GONE
            }
        }
    }

    /**
     * Returning true opts this activity into event bus delivery for the subscriber above.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun useFragment(): Boolean {
        return true
    }
}
