/*
 * Shows a paged list of material-entry records filtered by section id, date range, material name
 * and model. Each filter control writes one of the private filter fields and then calls
 * onLazyLoad; onRefresh resets the page to zero and loadListData sends every current filter plus
 * the page to the presenter. Lookup lists for the pickers arrive through presenter callbacks that
 * each put an "all" entry at index 0, and a name result always leads to a spec query. The shared
 * posDialog field must be set before a picker opens, because onItemSelected reads it to know which
 * list was shown.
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
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.view.entity.OrganEvent
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DateChooseActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerMaterialIntoComponent
import com.zenvevel.material.di.module.MaterialIntoModule
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.mvp.presenter.MaterialIntoPresenter
import com.zenvevel.material.mvp.ui.activity.AddIntoActivity
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialInto
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.material_fragment_into.*

import org.simple.eventbus.Subscriber

/**
 * 物资进场
 */
class MaterialIntoFragment : IBaseFragment<MaterialIntoPresenter>(), MaterialIntoContract.View,
        RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
        RefreshRecyclerView.OnItemChildClickCallBack, View.OnClickListener, DialogUtil.OnItemSelectedListener {
    /**
     * Builds the injection component with a module holding this view, which fills the presenter
     * and the injected adapter before initData uses them.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMaterialIntoComponent.builder().appComponent(appComponent)
                .materialIntoModule(MaterialIntoModule(this)).build().inject(this)
    }

    /**
     * Returning true lets the two tagged subscriber methods at the bottom receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    @Inject
    lateinit var adapter: AdapterMaterialInto

    /**
     * Set by a tap on the material card and cleared by the spec callback, so only a user-started
     * name change reloads the list once the specs arrive; the startup name-to-spec chain leaves it
     * false and causes no reload.
     */
    private var isClickMaterialName = false

    companion object {
        fun newInstance(): MaterialIntoFragment {
            return MaterialIntoFragment()
        }
    }

    override fun initView(): Int {
        return R.layout.material_fragment_into
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the section filter from the id stored in preferences under "permission_node_id".
        organId = organIdDefault
        listView.init(
                LinearLayoutManager(activity),
                adapter,
                this,
                this,
                false,
                onItemChildClickCallBack = this
        )
        cardMaterial.setOnClickListener(this)
        cardModel.setOnClickListener(this)
        cardDate.setOnClickListener(this)
        cardSection.setOnClickListener(this)
        ivAdd.setOnClickListener(this)

        // Starts the startup chain: the name result resets the name filter and then asks for the
        // matching specs.
        mPresenter?.queryMaterialNameSelect(false)
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.cardMaterial -> {
                isClickMaterialName = true
                // The picker lists are empty until the presenter callbacks fill them, so the first
                // tap fetches instead of opening an empty dialog.
                if (listMaterialName.isEmpty() || listMaterialName.size == 0) {
                    mPresenter?.queryMaterialNameSelect(true)
                } else {
                    showSinglePickDialog(1)
                }
            }

            R.id.cardModel -> {
                // Specs are requested for the currently selected name, or for all names when
                // materialName is empty.
                if (listMaterialSpec.isEmpty() || listMaterialSpec.size == 0) {
                    mPresenter?.queryMaterialSpecSelect(true, materialName)
                } else {
                    showSinglePickDialog(2)
                }
            }

            R.id.cardDate -> {
                // Request code 2110 is the only one onActivityResult handles.
                startActivityForResult(Intent(activity, DateChooseActivity::class.java), 2110)
            }

            R.id.cardSection -> {
                // Picking a section replaces organId directly and reloads the list right away.
                SectionUtil.showDialog(context!!, this) { organ: String, organ_id: Int ->
                    tvSection.text = organ
                    organId = organ_id
                    onLazyLoad()
                }
            }

            R.id.ivAdd -> {
                // The add screen opens only when the permission check reports UPLOAD granted; it
                // passes no record and the "add" mode.
                PermissionOperateUtil.queryPermission(
                        activity!!,
                        PermissionOperateUtil.ModuleParentEng.MaterialManagementApproachCount,
                        PermissionOperateUtil.Action.UPLOAD
                ) { has: Boolean ->
                    if (has) {
                        launchActivity(
                                AddIntoActivity.newsIntent(
                                        activity!!,
                                        null,
                                        "add",
                                        false
                                )
                        )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2110) {
            when (requestCode) {
                2110 -> {
                    // The date screen returns a Pair of start and end; when both are equal,
                    // endDate is left blank, so picking the same day twice for both gives a
                    // single-day filter with an empty end.
                    val date = data?.getSerializableExtra("data") as Pair<*, *>
                    startDate = date.first.toString()
                    endDate = if (date.first == date.second) "" else date.second.toString()
                    tvStartDate.text = startDate
                    tvEndDate.text = endDate
                }
            }
            onLazyLoad()
        }
    }

    /**
     * Remembers which list the open picker shows (1 name, 2 model, 3 section) for onItemSelected.
     */
    private var posDialog = 0
    private fun showSinglePickDialog(pos: Int) {
        posDialog = pos
        when (pos) {
            1 -> DialogUtil.showSinglePickDialog(
                    activity!!,
                    getString(R.string.material_select_material),
                    listMaterialName,
                    this
            )

            2 -> DialogUtil.showSinglePickDialog(
                    activity!!,
                    getString(R.string.material_select_model),
                    listMaterialSpec,
                    this
            )

            // Uses the section names filled by setQueryOrganSuc.
            3 -> DialogUtil.showSinglePickDialog(
                    activity!!,
                    getString(R.string.material_select_part),
                    listSection,
                    this
            )
        }
    }

    /**
     * Lazy, so the preferences lookup waits until initData first reads it and the fragment has a
     * context.
     */
    private val organIdDefault by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }
    /**
     * Position 0 is always the prepended "all" entry, so choosing it stores an empty filter while
     * the label shows the "all" text; any other position stores the chosen text itself.
     */
    override fun onItemSelected(selStr: String, position: Int) {
        when (posDialog) {
            1 -> {
                tvMaterial.text = selStr
                materialName = if (position == 0) "" else selStr
                mPresenter?.queryMaterialSpecSelect(true, materialName)
            }

            2 -> {
                tvModel.text = selStr
                materialModel = if (position == 0) "" else selStr
            }
            3 -> {
                tvSection.text = selStr
                // listSectionId is filled in the same order as listSection, so the picker position
                // indexes it directly.
                organId = listSectionId[position]
            }
        }
        // A name change defers the reload until the spec list arrives, because that callback also
        // resets the model filter.
        if (posDialog == 1) return
        onLazyLoad()
    }

    /**
     * An empty string means "no filter" for these text fields.
     */
    private var startDate = ""
    private var endDate = ""
    private var organId = 0
    private var materialName = ""
    private var materialModel = ""

    private val listMaterialName = arrayListOf<String>()
    private val listMaterialSpec = arrayListOf<String>()
    private val listSection = arrayListOf<String>()
    private val listSectionId = arrayListOf<Int>()
    override fun loadListData() {
        // Sends every current filter with the page value held by the base class.
        mPresenter?.queryMaterialManagementApproachCount(
                organId,
                startDate,
                endDate,
                materialName,
                materialModel,
                page
        )
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun setQueryMaterialManagementApproachCountSuc(listExt: NetListExt<MaterialIntoE>) {
        // Stores the total page count that onLoadMore compares against.
        pageCount = listExt.total_pages
        listView.notifyData(listExt.result)
    }

    override fun setQueryMaterialManagementMaterialInformationNameSelectSuc(list: List<QueryMaterialNameE>) {
        listMaterialName.clear()
        // The "all" entry at index 0 matches the position-0 rule in onItemSelected.
        listMaterialName.add(getString(R.string.material_all_material))
        for (e in list) {
            listMaterialName.add(e.material_information_name)
        }
        tvMaterial.text = listMaterialName[0]
        // Resets the name filter to match the "all" label, then fetches specs across all names.
        materialName = ""
        mPresenter?.queryMaterialSpecSelect(false, materialName)
    }

    override fun setQueryMaterialManagementMaterialInformationSpecSelectSuc(list: List<QueryMaterialSpecE>) {
        listMaterialSpec.clear()
        listMaterialSpec.add(getString(R.string.material_all_model))
        for (e in list) {
            listMaterialSpec.add(e.material_information_specification)
        }
        tvModel.text = listMaterialSpec[0]
        // The model filter is cleared on every spec reload, since a previously chosen model may
        // not belong to the new name.
        materialModel = ""

        // One-shot: the flag is cleared before the reload so later spec results do not reload
        // again.
        if (isClickMaterialName) {
            isClickMaterialName = false
            onLazyLoad()
        }
    }

    private val listOrgan = arrayListOf<QueryOrganE>()
    private val mapOrgan = hashMapOf<String, List<QueryOrganE>>()
    override fun setQueryOrganSuc(list: List<QueryOrganE>) {
        listOrgan.clear()
        listSection.clear()
        listSectionId.clear()
        // A synthetic entry with id 0 stands for every section and becomes index 0 of both
        // parallel lists.
        listOrgan.add(QueryOrganE(0, getString(R.string.material_all_part)))
        for (e in list) {
            listOrgan.add(e)
        }
        for (e in listOrgan) {
            listSection.add(e.organ)
            listSectionId.add(e.organ_id)
        }
        tvSection.text = listOrgan[0].organ
        // Resets organId to 0 without reloading, replacing any earlier default or picked section.
        organId = listOrgan[0].organ_id
    }

    override fun onRefresh() {
        // Pages are zero-based.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With pageCount 3, pages 0, 1 and 2 load; the call that raises page to 3 marks the list
        // as having no more data.
        page += 1
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        // A tap on the row content opens the detail screen; the edit button first checks UPDATE
        // permission and then opens the add screen in "edit" mode with this record.
        val e = adapter.data[position] as MaterialIntoE
        if (clickId == R.id.itemContent) {
            launchActivity(
                    DetailsIntoActivity.newsIntent(
                            activity!!,
                            e
                    )
            )
        } else if (clickId == R.id.btnEdit) {
            PermissionOperateUtil.queryPermission(
                    activity!!,
                    PermissionOperateUtil.ModuleParentEng.MaterialManagementApproachCount,
                    PermissionOperateUtil.Action.UPDATE
            ) { has: Boolean ->
                if (has) {
                    launchActivity(
                            AddIntoActivity.newsIntent(
                                    activity!!,
                                    e,
                                    "edit",
                                    false
                            )
                    )
                }
            }
        }
    }

    /**
     * Any event posted with this tag reloads from the first page, whatever its payload.
     */
    @Subscriber(tag = "refresh_material_into")
    private fun refreshData(any: Any) {
        onLazyLoad()
    }

    @Subscriber(tag = "update_material_into")
    private fun updateList(event: OrganEvent) {
        tvSection.text = event.organ
        organId = event.organ_id
        onLazyLoad()
    }
}
