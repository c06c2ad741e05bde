/*
 * Shows a paged list of material warning records that the user can filter, open, add to or delete
 * from. The filters are kept in fields: section (organId), date range, material name, spec and
 * warn level. Each filter change ends in onLazyLoad, which forces a list refresh, and loadListData
 * then sends every filter plus the page number to the presenter. Loading the name options chains a
 * spec query, and the spec result decides through isOnce, isClickMaterialName and isClickSection
 * whether the list reloads. A section change, from HomeActivity or the event bus, resets every
 * other filter to its "all" entry.
 */
package com.zenvevel.material.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.OrganEvent
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerMaterialWarnComponent
import com.zenvevel.material.di.module.MaterialWarnModule
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.mvp.presenter.MaterialWarnPresenter
import com.zenvevel.material.mvp.ui.activity.AddWarnActivity
import com.zenvevel.material.mvp.ui.activity.DetailsWarnActivity
import com.zenvevel.material.mvp.ui.activity.HomeActivity
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialWarn
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlin.Pair

import kotlinx.android.synthetic.main.material_fragment_into.*

import org.simple.eventbus.Subscriber

class MaterialWarnFragment : IBaseFragment<MaterialWarnPresenter>(), MaterialWarnContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack, View.OnClickListener, DialogUtil.OnItemSelectedListener, HomeActivity.OnSelectedWarnListener {

    @Inject
    lateinit var adapter: AdapterMaterialWarn

    /**
     * Read lazily from the "permission_node_id" preference on first use, which is in initData, so
     * the fragment must have a context by then.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }
    private var startDate = ""
    private var endDate = ""
    /**
     * Section filter sent with every list query; it starts at the stored default and is replaced
     * by onSelectedWarn or updateList.
     */
    private var organId = 0
    /**
     * Each options list keeps its "all" entry at index 0, followed by the loaded values; the
     * paired filter string is "" while index 0 is chosen.
     */
    private var listMaterialName = mutableListOf<String>()
    private var materialName = ""
    private var listMaterialSpec = mutableListOf<String>()
    private var materialSpec = ""
    private var listWarnLevel = mutableListOf<String>()
    private var warnLevel = ""
    /**
     * Which dialog is open (1 name, 2 spec, 3 warn level), so onItemSelected knows which filter a
     * pick belongs to.
     */
    private var posDialog = 0
    /**
     * Row last touched in onItemChildClick; onSuccessful removes this row after a delete.
     */
    private var curPosition = 0

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMaterialWarnComponent
            .builder()
            .appComponent(appComponent)
            .materialWarnModule(MaterialWarnModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.material_fragment_into

    override fun initData(savedInstanceState: Bundle?) {
        organId = organIdDefault
        // This fragment is passed as the list's refresh, load-more and child-click callback.
        listView.init(LinearLayoutManager(activity), adapter, this, this, false, onItemChildClickCallBack = this)

        cardMaterial.setOnClickListener(this)
        cardModel.setOnClickListener(this)
        cardDate.setOnClickListener(this)
        cardSection.setOnClickListener(this)
        ivAdd.setOnClickListener(this)

        // Warn levels are built locally: "all" first, then the array, so dialog position n maps to
        // array item n-1.
        listWarnLevel.clear()
        listWarnLevel.add(getString(R.string.material_all_warn))
        listWarnLevel.addAll(resources.getStringArray(R.array.material_warn_1evel).toMutableList())
        tvSection.text = listWarnLevel[0]
        warnLevel = ""
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cardMaterial -> {
                // Set on every tap so that the next spec result, unless it is the first one,
                // reloads the list.
                isClickMaterialName = true
                // Name options are fetched only while the list is empty; once filled, taps open
                // the dialog directly.
                if (listMaterialName.isNullOrEmpty() || listMaterialName.size == 0) {
                    mPresenter?.queryMaterialNameSelect(true, organId)
                } else {
                    showSinglePickDialog(1)
                }
            }
            R.id.cardModel -> {
                if (listMaterialSpec.isNullOrEmpty() || listMaterialSpec.size == 0) {
                    // Spec options are fetched for the current materialName, which is "" when all
                    // materials are selected.
                    mPresenter?.queryMaterialSpecSelect(true, materialName)
                } else {
                    showSinglePickDialog(2)
                }
            }
            R.id.cardDate -> {
                val intent = Intent(activity, DateChooseActivity::class.java)
                // Request code 2110 is matched in onActivityResult to read the chosen dates.
                startActivityForResult(intent, 2110)
            }
            R.id.cardSection -> {
                showSinglePickDialog(3)
            }
            R.id.ivAdd -> {
                // The add screen opens only when the UPLOAD permission check reports true.
                PermissionOperateUtil.queryPermission(activity!!, PermissionOperateUtil.ModuleParentEng.MaterialManagementUsageStatistics,
                    PermissionOperateUtil.Action.UPLOAD) { state ->
                    if (state) {
                        launchActivity(
                            AddWarnActivity.newsIntent(activity!!, null, "add", false)
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2110) {
            val temp = data?.getSerializableExtra("data") as Pair<*, *>
            // Equal ends mean a single day: for (d, d), startDate becomes d and endDate stays "".
            if (temp.first == temp.second) {
                startDate = temp.first.toString()
                endDate = ""
                tvStartDate.text = startDate
                tvEndDate.text = endDate
            } else {
                startDate = temp.first.toString()
                endDate = temp.second.toString()
                tvStartDate.text = startDate
                tvEndDate.text = endDate
            }
            // A new date range reloads the list from the first page.
            onLazyLoad()
        }
    }

    private var isClickMaterialName = false
    private var isClickSection = false
    // The first spec list load happens during setup and must not trigger a refresh
    private var isOnce = true

    private fun showSinglePickDialog(pos: Int) {
        posDialog = pos
        when (pos) {
            1 -> {
                DialogUtil.showSinglePickDialog(
                    activity!!, getString(R.string.material_select_material),
                    listMaterialName, this
                )
            }
            2 -> {
                DialogUtil.showSinglePickDialog(
                    activity!!, getString(R.string.material_select_model),
                    listMaterialSpec, this
                )
            }
            3 -> {
                DialogUtil.showSinglePickDialog(
                    activity!!, getString(R.string.material_select_warn),
                    listWarnLevel, this
                )
            }
        }
    }

    override fun onItemSelected(selStr: String, position: Int) {
        when (posDialog) {
            1 -> {
                tvMaterial.text = selStr
                // Position 0 is "all", so the name filter is cleared; either way the spec options
                // are reloaded for the new name.
                materialName = if (position == 0) "" else selStr
                mPresenter?.queryMaterialSpecSelect(true, materialName)
            }

            2 -> {
                tvModel.text = selStr
                materialSpec = if (position == 0) "" else selStr
            }
            3 -> {
                tvSection.text = selStr
                // listWarnLevel[position] is the same text as selStr, since the dialog was built
                // from this list.
                warnLevel = if (position == 0) "" else listWarnLevel[position]
            }
        }
        // A name pick stops here; the reload waits for the spec result, which sees
        // isClickMaterialName and refreshes once the spec filter has been reset.
        if (posDialog == 1) return
        onLazyLoad()
    }

    override fun loadListData() {
        // Empty filter strings mean "no filter" for that field.
        mPresenter?.queryMaterialManagementUsageStatistics(
            organId, startDate, endDate, materialName, materialSpec, warnLevel, page
        )
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun setQueryMaterialManagementUsageStatisticsSuc(listExt: NetListExt<MaterialStatisticE>) {
        // Stored for onLoadMore to know when the last page has been reached.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    override fun setQueryMaterialManagementMaterialInformationNameSelectSuc(list: List<QueryMaterialNameE>) {
        listMaterialName.clear()
        listMaterialName.add(getString(R.string.material_all_material))
        for (e in list) {
            listMaterialName.add(e.material_information_name)
        }
        // A new name list resets the name filter to "all" and chains a spec query for all
        // materials.
        tvMaterial.text = listMaterialName[0]
        materialName = ""
        mPresenter?.let { it.queryMaterialSpecSelect(false, materialName) }
    }

    override fun setQueryMaterialManagementMaterialInformationSpecSelectSuc(list: List<QueryMaterialSpecE>) {
        listMaterialSpec.clear()
        listMaterialSpec.add(getString(R.string.material_all_model))
        for (e in list) {
            listMaterialSpec.add(e.material_information_specification)
        }
        tvModel.text = listMaterialSpec[0]
        materialSpec = ""
        // The first spec result only fills the options; later results reload the list when a name
        // or section change asked for it.
        if (isOnce) {
            isOnce = false
        } else {
            // If both flags are set, the list is refreshed twice.
            if (isClickMaterialName) {
                isClickMaterialName = false
                onLazyLoad()
            }
            if (isClickSection) {
                isClickSection = false
                onLazyLoad()
            }
        }
    }

    override fun onSuccessful() {
        // With one row left, the whole list is reloaded instead of removing a row. Otherwise the
        // row remembered in curPosition by onItemChildClick is removed from the list.
        if (adapter.data.size == 1) {
            onLazyLoad()
        } else {
            adapter.remove(curPosition)
        }
    }

    override fun onRefresh() {
        // Pages count from 0, matching the check in onLoadMore.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With pageCount 3, pages 0, 1 and 2 load; the step to page 3 shows "no more" instead.
        page += 1
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        // Remembered so that onSuccessful can remove this row after the delete succeeds.
        curPosition = position
        val e = adapter.data[position]
        if (clickId == R.id.itemContent) {
            launchActivity(DetailsWarnActivity.newsIntent(activity!!, e))
        } else if (clickId == R.id.btnEdit) {
            PermissionOperateUtil.queryPermission(activity!!, PermissionOperateUtil.ModuleParentEng.MaterialManagementUsageStatistics,
                PermissionOperateUtil.Action.DELETE) { state ->
                if (state) {
                    mPresenter?.delMaterialManagementUsageStatistics(DataHelper.getIntergerSF(activity, "accountId"), e.usage_statistics_id)
                }
            }
        }
    }

    override fun onSelectedWarn(selStr: String, sectionId: Int) {
        // A new section clears the name, spec and warn level filters to their "all" entries; the
        // guards skip lists not yet loaded.
        organId = sectionId
        isClickSection = true
        if (listMaterialName.isNotEmpty() || listMaterialName.size > 0) {
            tvMaterial.text = listMaterialName[0]
            materialName = ""
        }
        if (listMaterialSpec.isNotEmpty() || listMaterialSpec.size > 0) {
            tvModel.text = listMaterialSpec[0]
            materialSpec = ""
        }
        if (listWarnLevel.isNotEmpty() || listWarnLevel.size > 0) {
            tvSection.text = listWarnLevel[0]
            warnLevel = ""
        }
        // No reload happens here; the name query chains a spec query, and that result refreshes
        // the list because isClickSection is set, unless it is the first spec result.
        mPresenter?.queryMaterialNameSelect(false, organId)
    }

    /**
     * Any post on this tag reloads the list with the current filters.
     */
    @Subscriber(tag = "refresh_material_warn")
    private fun refreshData(any: Any) {
        onLazyLoad()
    }

    @Subscriber(tag = "update_material_warn")
    private fun updateList(event: OrganEvent) {
        organId = event.organ_id
        isClickSection = true
        if (listMaterialName.isNotEmpty() || listMaterialName.size > 0) {
            tvMaterial.text = listMaterialName[0]
            materialName = ""
        }
        if (listMaterialSpec.isNotEmpty() || listMaterialSpec.size > 0) {
            tvModel.text = listMaterialSpec[0]
            materialSpec = ""
        }
        if (listWarnLevel.isNotEmpty() || listWarnLevel.size > 0) {
            tvSection.text = listWarnLevel[0]
            warnLevel = ""
        }
        mPresenter?.queryMaterialNameSelect(false, organId)
        onLazyLoad()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        /**
         * Takes no arguments; all filter state starts from defaults in initData.
         */
        fun newInstance() =
            MaterialWarnFragment()
    }
}
