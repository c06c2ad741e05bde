/*
 * Shows a paged list of either daily progress logs (viewType 1) or monthly plans (viewType 2) for
 * a chosen time. setMouthType has to run before initData, which picks the adapter by viewType.
 * loadListData formats time as a day or a month and asks the presenter for that page. Results
 * return through setLogData or setMonthData, which store pageCount and fill the list. Tapping a
 * child view checks update permission, then opens the matching report screen with the row and the
 * time.
 */
package com.zenvevel.beam.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamJournalComponent
import com.zenvevel.beam.di.module.BeamJournalModule
import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.beam.mvp.presenter.BeamJournalPresenter
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.zenvevel.beam.mvp.ui.adapter.BeamLogAdapter
import com.zenvevel.beam.mvp.ui.adapter.BeamMonthAdapter
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.jess.arms.di.component.AppComponent
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.beam_fragment_journal.*
import org.simple.eventbus.Subscriber

/**
 * 梁片 日报日志
 */
class BeamJournalFragment : IBaseFragment<BeamJournalPresenter>(), BeamJournalContract.View,
	RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnItemChildClickCallBack,
	RefreshRecyclerView.OnLoadMoreCallBack {

	/**
	 * Any value other than 1 or 2 leaves initData without an adapter and loadListData without a
	 * request.
	 */
	private var viewType = 2                                          //1：日报日志，2：月进度
	/**
	 * Seconds since the epoch; formatted for queries and passed unchanged into report intents.
	 */
	private var time = System.currentTimeMillis() / 1000                   //时间

	/**
	 * Only takes effect if called before initData, since the adapter is chosen there.
	 */
	fun setMouthType(type: Int) {
		viewType = type
	}

	companion object {
		fun newInstance(): BeamJournalFragment {
			return BeamJournalFragment()
		}
	}

	override fun onLazyLoad() {
		myRecycler.forceRefresh()
	}

	override fun setupFragmentComponent(appComponent: AppComponent) {
		DaggerBeamJournalComponent
			.builder()
			.appComponent(appComponent)
			.beamJournalModule(BeamJournalModule(this))
			.build()
			.inject(this)
	}

	override fun initView(): Int = R.layout.beam_fragment_journal

	override fun initData(savedInstanceState: Bundle?) {
		when (viewType) {
			1 -> initListView(BeamLogAdapter())
			2 -> initListView(BeamMonthAdapter())
		}

	}

	private fun <T> initListView(adapter: BaseAdapter<T>) {
		// Passes null for plain item clicks; only child clicks are handled, through
		// onItemChildClick.
		myRecycler.init(LinearLayoutManager(context), adapter, this, this, false, null, this)
	}

	fun refreshData(currentTime: Long) {
		time = currentTime
		// The view may not exist yet; time is still stored, so the first lazy load uses it.
		if (myRecycler == null) return
		// A refresh already running is not restarted; the new time is picked up by the next load.
		if (!myRecycler.isRefreshing) {
			myRecycler.forceRefresh()
		}
	}

	override fun onRefresh() {
		page = 0
		loadListData()
	}

	override fun onItemChildClick(position: Int, clickId: Int) {
		// The permission module follows viewType: monthly plans for 2, daily progress otherwise.
		val parent = if (viewType == 2) PermissionOperateUtil.ModuleParentEng.WisdomBeamMonthlyPlan
		else PermissionOperateUtil.ModuleParentEng.WisdomBeamDailyProgress
		// The callback gets whether update is allowed; when it is not, nothing happens.
		PermissionOperateUtil.queryPermission(activity!!, parent, PermissionOperateUtil.Action.UPDATE) {
			if (it) {
				val intent = Intent()
				// The time goes with the row so the report screen knows which period it edits.
				intent.putExtra("time", time)
				when (viewType) {
					1 -> {
						intent.putExtra("data", myRecycler.adappter!!.data[position] as BeamDailyProgress)
						intent.setClass(context!!, BeamDayReportActivity::class.java)
					}
					2 -> {
						intent.putExtra("data", myRecycler.adappter!!.data[position] as BeamMonthlyPlan)
						intent.setClass(context!!, BeamMonthReportActivity::class.java)
					}
				}
				launchActivity(intent)
			}
		}
	}

	override fun onLoadMore() {
		page = page + 1
		// Same paging rule as the beam list: page reaching pageCount stops loading.
		if (page >= pageCount) myRecycler.setNoMore()
		else loadListData()
	}

	override fun loadListData() {
		val date = when (viewType) {
			// The day format gives one query per day; the month format drops the day, so every
			// time within a month queries the same month.
			1 -> TimeUtil.longToStr(time, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
			else -> TimeUtil.longToStr(time, SimpleDateFormat("yyyy-MM", Locale.CHINA))
		}
		when (viewType) {
			1 -> mPresenter?.getLogData(date, page)
			2 -> mPresenter?.getMonthData(date, page)
		}
	}

	override fun setLogData(netListExt: NetListExt<BeamDailyProgress>) {
		// total_pages is kept for onLoadMore to decide when paging ends.
		pageCount = netListExt.total_pages
		myRecycler.notifyData(netListExt.result)
	}

	override fun setMonthData(netListExt: NetListExt<BeamMonthlyPlan>) {
		pageCount = netListExt.total_pages
		myRecycler.notifyData(netListExt.result)
	}

	override fun loadListError() {
		myRecycler.loadFail()
	}

	override fun useEventBus(): Boolean = true

	@Suppress("unused")
	@Subscriber(tag = "refresh_beam")
	private fun refreshView(event: EventBusObject<Int>) {
		// The event value selects the list: 1 reloads only the log view and 2 only the monthly
		// view.
		if (event.value == viewType) myRecycler.forceRefresh()
	}
}
