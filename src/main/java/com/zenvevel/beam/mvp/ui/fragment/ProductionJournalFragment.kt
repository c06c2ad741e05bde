/*
 * Shows a monthly-plan page and a progress page in a ViewPager kept in step with a radio group,
 * and swaps between a month-picker header and a day-picker header to match the visible page. After
 * Dagger injection, initData sets up both injected BeamJournalFragment instances and asks
 * PermissionOperateUtil which modules may be queried. Only inside that callback are the permitted
 * pages added and the adapter, listeners and header callbacks attached. Each page switch posts a
 * "beam_report_update" event and toggles the headers. Dates picked in a header, or returned from
 * the calendar activities under request codes 10086 and 10087, are passed to the current page's
 * refreshData.
 */
package com.zenvevel.beam.mvp.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerProductionJournalComponent
import com.zenvevel.beam.di.module.ProductionJournalModule
import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.zenvevel.beam.mvp.presenter.ProductionJournalPresenter
import com.zenvevel.beam.mvp.ui.activity.BeamCalendarActivity
import com.zenvevel.beam.mvp.ui.activity.MonthBeamActivity
import com.zenvevel.beam.mvp.ui.widget.BeamDateChooseMonthView
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.widget.datechooseview.DateChooseDayView
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.beam_fragment_production_journal.*
import org.simple.eventbus.EventBus

class ProductionJournalFragment : IBaseFragment<ProductionJournalPresenter>(), ProductionJournalContract.View, DateChooseDayView.OnDateChooseCallback, BeamDateChooseMonthView.OnChooseCallback, DateChooseDayView.OnCalendarBtnCallback {

    /**
     * Requested tab index. It is stored even before the pager is ready so the permission callback
     * can apply it later, but that callback applies only tab 1 and only when both pages are
     * present.
     */
    private var currentTab = 0

    /**
     * Both injected fields share one type, and the code tells them apart only by reference
     * identity (===), so they must be distinct instances.
     */
    @Inject
    lateinit var planFragment: BeamJournalFragment

    @Inject
    lateinit var progressFragment: BeamJournalFragment

    /**
     * Pages in display order, holding only permitted ones, so index 0 is the progress page when
     * the plan permission is missing.
     */
    private var fragments = arrayListOf<BeamJournalFragment>()

    companion object {
        fun newInstance(): ProductionJournalFragment {
            val fragment = ProductionJournalFragment()
            return fragment
        }
    }

    /**
     * Clearing first keeps a repeated initData from adding the same pages twice; the plan page
     * gets type 2 and the progress page type 1.
     */
    private fun initFragments() {
        fragments.clear()
        planFragment.setMouthType(2)
        progressFragment.setMouthType(1)
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerProductionJournalComponent
                .builder()
                .appComponent(appComponent)
                .productionJournalModule(ProductionJournalModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.beam_fragment_production_journal
    }

    override fun initData(savedInstanceState: Bundle?) {
        initFragments()
        // The callback dereferences enable with !!, so a null result throws instead of showing no
        // pages.
        PermissionOperateUtil.queryPermission(context!!, arrayOf(PermissionOperateUtil.ModuleParentEng.WisdomBeamMonthlyPlan, PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgress), PermissionOperateUtil.Action.QUERY) { enable ->
            if (enable!!.contains(PermissionOperateUtil.ModuleParentEng.WisdomBeamMonthlyPlan)) {
                fragments.add(planFragment)
                myRadioButton1.visibility = View.VISIBLE
            }
            if (enable.contains(PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgress)) {
                fragments.add(progressFragment)
                myRadioButton2.visibility = View.VISIBLE
            }
            // Maps the checked button's child index to a pager page; the early return stops a loop
            // with onPageSelected, which checks buttons in turn.
            myRadioGroup.setOnCheckedChangeListener { group, checkedId -> //获得选中的是第几个，设置myViewPager中对应的index
                val selected = myRadioGroup.indexOfChild(myRadioGroup.findViewById(checkedId))
                if (selected == myViewPager.currentItem) return@setOnCheckedChangeListener
                myViewPager.setCurrentItem(selected, false)
            }
            myViewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(pos: Int): Fragment {
                    return fragments[pos]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }
            myViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // For example, position 0 with the plan page permitted gives
                    // changeDateList(0), which shows the month header and calendar button.
                    changeDateList(if (fragments[position] === planFragment) 0 else 1)
                    // Skipping an already checked button avoids firing the radio group's listener
                    // again.
                    if (myRadioGroup.checkedRadioButtonId == myRadioGroup.getChildAt(position).id) return
                    myRadioGroup.check(myRadioGroup.getChildAt(position).id)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // No page has been selected yet, so this sets the headers for item 0 directly.
            changeDateList(getViewType())
            viewMonthDate.callback = this
            viewDayDate.setCallback(this)
            viewDayDate.setCalendarBtnCallback(this)
            calendarBtn.setOnClickListener {
                startActivityForResult(Intent(activity, MonthBeamActivity::class.java), 10087)
            }
            // Posting defers the switch until the pager has laid out its pages.
            if (fragments.size > 1 && currentTab == 1) {
                myViewPager.post { myViewPager.setCurrentItem(1, true) }
            }
        }
    }

    fun setCurrentTab(currentTab: Int) {
        if (this.currentTab == currentTab) return
        this.currentTab = currentTab
        // Before the view exists the synthetic pager reference can be null, so the value is only
        // stored for initData to use.
        if (myViewPager != null && fragments.size > 1) {
            myViewPager.post { myViewPager.setCurrentItem(currentTab, true) }
        }
    }

    //0月计划 1施工进度
    private fun changeDateList(pos: Int) {
        // Every header toggle also tells listeners of "beam_report_update" to refresh.
        EventBus.getDefault().post(EventBusObject(1), "beam_report_update")
        viewMonthDate.visibility = if (0 == pos) View.VISIBLE else View.GONE
        calendarBtn.visibility = if (0 == pos) View.VISIBLE else View.GONE
        viewDayDate.visibility = if (0 == pos) View.GONE else View.VISIBLE
    }

    fun getViewType(): Int {
        // Returns 0 only when the current page is the plan page; an empty list makes getOrNull
        // return null, which yields 1.
        return if (fragments.getOrNull(myViewPager.currentItem) === planFragment) 0 else 1
    }

    fun getSelTime(): Long {
        // Reads the time from whichever header is currently visible.
        return if (getViewType() != 0) viewDayDate.selectTime else viewMonthDate.getSelectTime()
    }

    private fun refreshData(time: Long) {
        EventBus.getDefault().post(EventBusObject(1), "beam_report_update")
        // Does nothing to the pages when none were permitted, though the event is still posted.
        fragments.getOrNull(myViewPager.currentItem)?.refreshData(time)
    }

    fun isShowReportBtn(): Boolean {
        // Always true; nothing here depends on the current page.
        return true
    }

    override fun onChoose(year: Int, month: Int) {
        refreshData(viewMonthDate.getSelectTime())
    }

    override fun onDateChoose(year: Int, month: Int, day: Int) {
        refreshData(viewDayDate.selectTime)
    }

    override fun onCalendarBtnCallback() { // 跳到周月历
        startActivityForResult(Intent(activity, BeamCalendarActivity::class.java), 10086)
    }

    /**
     * A missing "time" extra falls back to the current time. A result that arrives after the user
     * has switched to the other page is ignored. 10086 comes from the day calendar and resets the
     * day header, and 10087 comes from the month screen and resets the month header, each
     * selecting position 0 after the new data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10086 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val time = data.getLongExtra("time", System.currentTimeMillis())
                    if (getViewType() == 0) return
                    viewDayDate.setNewData(time)
                    viewDayDate.choosePosition(0)
                }
            }
            10087 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val time = data.getLongExtra("time", System.currentTimeMillis())
                    if (getViewType() == 1) return
                    viewMonthDate.setNewData(time)
                    viewMonthDate.choosePosition(0)
                }
            }
        }
    }

    /**
     * Left empty, since pages and data are set up in initData.
     */
    override fun onLazyLoad() {}
}
