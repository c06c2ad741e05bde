/*
 * Shows a paged list of daily progress entries for one beam field, with a field picker and a
 * keyword search overlay. On lazy load or a "refresh_beam" event, the presenter fetches the beam
 * fields. updateWisdomBeamBeamField then fills the picker, shows the total beam count, selects the
 * first field and forces a refresh. That refresh goes through onRefresh to loadListData with the
 * current page and beamFieldId. Results come back through updateData, which sends them to the
 * search layer while isSearch is set and to the main list otherwise.
 */
package com.zenvevel.beam.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamComponent
import com.zenvevel.beam.di.module.BeamModule
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.mvp.presenter.BeamPresenter
import com.zenvevel.beam.mvp.ui.activity.BeamDetailActivity
import com.zenvevel.beam.mvp.ui.adapter.BeamAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.searchview.SearchLayer
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.beam_fragment.*
import org.simple.eventbus.Subscriber

/**
 * 梁片 每个梁片的日报列表
 */
class BeamFragment : IBaseFragment<BeamPresenter>(), BeamContract.View, RefreshRecyclerView.OnRefreshCallBack,
	RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemClickCallBack, DialogUtil.OnItemSelectedListener,
	SearchLayer.Callback<BeamDailyProgressInfo> {

	/**
	 * Permission node id read in initData; used as the field id until fields arrive, and as the
	 * fallback when the first field has no id.
	 */
	private var organIdDefault = 0
	private var beamFieldId = 0

	@Inject
	lateinit var beamAdapter: BeamAdapter

	private var sectionList: List<BeamField>? = null
	/**
	 * Set by showSearchView and cleared by layerDismiss; both the list and the search share the
	 * presenter callback, so this flag decides who receives results.
	 */
	private var isSearch = false
	/**
	 * Assigned only in showSearchView, which also sets isSearch, so updateData never reads it
	 * before it exists.
	 */
	private lateinit var layer: SearchLayer<BeamDailyProgressInfo, BeamAdapter>

	companion object {
		fun newInstance(): BeamFragment {
			return BeamFragment()
		}
	}

	override fun onLazyLoad() {
		mPresenter?.queryWisdomBeamBeamField()
	}

	override fun setupFragmentComponent(appComponent: AppComponent) {
		DaggerBeamComponent
			.builder()
			.appComponent(appComponent)
			.beamModule(BeamModule(this))
			.build()
			.inject(this)
	}

	override fun initView(): Int = R.layout.beam_fragment

	override fun initData(savedInstanceState: Bundle?) {
		organIdDefault = DataHelper.getIntergerSF(context, "permission_node_id")
		beamFieldId = organIdDefault
		val manager = LinearLayoutManager(context)
		// Registers this fragment as the refresh, load-more and item-click callback of the list.
		myRecycler.init(manager, beamAdapter, this, this, false, this)
	}

	override fun onRefresh() {
		page = 0
		loadListData()
	}

	override fun onLoadMore() {
		page = page + 1
		// Pages count from 0, so with pageCount 3 the pages 0, 1 and 2 load and the request for
		// page 3 marks the list as finished.
		if (page >= pageCount) myRecycler.setNoMore()
		else loadListData()
	}

	override fun onItemClick(position: Int) {
		val intent = Intent(context, BeamDetailActivity::class.java)
		val info = beamAdapter.data[position] as BeamDailyProgressInfo
		intent.putExtra("url", info.wisdom_beam_daily_progress_info_url)
		launchActivity(intent)
	}

	override fun updateWisdomBeamBeamField(result: List<BeamField>) {
		if (result.isNullOrEmpty()) return
		sectionList = result
		val dataList = mutableListOf<String>()
		var totalNumber = 0
		for (e in result) {
			// Each picker row is the field name, the literal suffix with a colon, then the count;
			// onItemSelected splits this same text on the colon, e.g. name A and count 12 give
			// label "A梁片:" and value "12".
			dataList.add(e.beam_field_name + "梁片:" + e.beam_count)
			// Sums counts over all fields, e.g. fields with 5 and 7 beams show 12.
			totalNumber += e.beam_count
		}
		totalNumberTv.text = totalNumber.toString()
		// The listener is reinstalled on each result so the dialog shows the latest dataList.
		sectionBtn.setOnClickListener {
			DialogUtil.showSinglePickDialog(mContext, getString(R.string.beam_select_section), dataList, this)
		}
		// The first field is selected by default and its label and count are shown.
		val data = dataList[0].split(":")
		sectionTv.text = "${data[0]}:"
		section.text = data[1]
		beamFieldId = sectionList?.get(0)?.beam_field_id ?: organIdDefault
		myRecycler.forceRefresh()
	}

	override fun updateData(listExt: NetListExt<BeamDailyProgressInfo>) {
		if (isSearch) {
			// The layer keeps its own paging, so pageCount of the main list is left as it was.
			layer.updateData(listExt.total_pages, listExt.result.orEmpty())
		} else {
			pageCount = listExt.total_pages
			myRecycler.notifyData(listExt.result.orEmpty())
		}
	}

	override fun loadListData() {
		mPresenter?.queryWisdomBeamDailyProgressInfo(page, beamFieldId)
	}

	override fun loadListError() {
		myRecycler.loadFail()
	}

	override fun onItemSelected(selStr: String, position: Int) {
		val data = selStr.split(":")
		sectionTv.text = "${data[0]}:"
		section.text = data[1]
		// position indexes sectionList directly because dataList was built from it in the same
		// order.
		beamFieldId = sectionList?.get(position)?.beam_field_id ?: 0
		myRecycler.forceRefresh()
	}

	fun showSearchView() {
		// Each call builds a new layer with its own adapter, separate from the injected list
		// adapter.
		layer = SearchLayer(
			activity as FragmentActivity,
			resources.getString(R.string.beam_search),
			"SearchWisdomBeamDailyProgressInfoConfig",
			BeamAdapter(),
			this
		)
		layer.showSearchView()
		isSearch = true
	}

	override fun loadData(page: Int, keyword: String?) {
		// Search passes 0 as the field id together with the keyword; a null keyword becomes an
		// empty string.
		mPresenter?.queryWisdomBeamDailyProgressInfo(page, 0, keyword ?: "")
	}

	override fun onItemClick(item: BeamDailyProgressInfo) {
		val intent = Intent(context, BeamDetailActivity::class.java)
		val info = item as BeamDailyProgressInfo
		intent.putExtra("url", info.wisdom_beam_daily_progress_info_url)
		launchActivity(intent)
	}

	override fun layerDismiss() {
		isSearch = false
	}

	override fun useEventBus(): Boolean = true

	/**
	 * Re-fetching the fields resets the selection to the first field and reloads its list.
	 */
	@Subscriber(tag = "refresh_beam")
	private fun refreshView(event: EventBusObject<Int>) {
		mPresenter?.queryWisdomBeamBeamField()
	}
}
