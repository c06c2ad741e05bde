/*
 * Lets the user pick a bridge for the organization id in the "organ_id_union" extra and hands the
 * pick back to the caller. initData wires the list and confirm button, then asks the presenter to
 * load bridges. The presenter answers through setBridgeList, which fills the adapter. A child
 * click on a row folds or unfolds it, and confirm returns whatever the adapter holds as
 * selectItem.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamBridgeSelectComponent
import com.zenvevel.beam.di.module.BeamBridgeSelectModule
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.mvp.contract.BeamBridgeSelectContract
import com.zenvevel.beam.mvp.presenter.BeamBridgeSelectPresenter
import com.zenvevel.beam.mvp.ui.adapter.AdapterBridgeSelect
import com.zenvevel.common.base.IBaseActivity
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.beam_activity_bridge_select.*

class BeamBridgeSelectActivity: IBaseActivity<BeamBridgeSelectPresenter>(), BeamBridgeSelectContract.View, BaseQuickAdapter.OnItemChildClickListener {
    // Defaults to 0 when the starting intent has no such extra, and is read once, for the bridge
    // query.
    private var organ_id_union: Int = 0
    private val myAdapter = AdapterBridgeSelect()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamBridgeSelectComponent.builder()
                .appComponent(appComponent)
                .beamBridgeSelectModule(BeamBridgeSelectModule(this))
                .build()
                .inject(this)
    }
    override fun initView(savedInstanceState: Bundle?)  = R.layout.beam_activity_bridge_select

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.beam_select_bridge)
        organ_id_union = intent.getIntExtra("organ_id_union", 0)

        myRecycler.layoutManager = LinearLayoutManager(this)
        myRecycler.adapter = myAdapter

        myAdapter.setOnItemChildClickListener(this)

        confirmTv.setOnClickListener {
            val intent = Intent()
            // The nullable cast lets an empty selection through, so the caller can get RESULT_OK
            // with a null "data" value.
            intent.putExtra("data", myAdapter.selectItem as Parcelable?)
            setResult(Activity.RESULT_OK, intent)
            killMyself()
        }

        // Runs after the adapter is attached, so the list is ready when setBridgeList is called
        // back.
        mPresenter?.queryBridge(organ_id_union)
    }

    override fun setBridgeList(list: List<ProjectInfoBridgeUnitE>) {
        // A null or empty result returns early and leaves any rows already shown in place.
        if (list.isNullOrEmpty()) return
        // Every row starts unfolded, and onItemChildClick flips this flag for one row.
        list.forEach { it.isSpread = true }
        myAdapter.setNewData(list)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = myAdapter.data[position]
        item.isSpread = !item.isSpread
        // Redraws every row, not just the clicked one, so the flipped flag shows on screen.
        myAdapter.notifyDataSetChanged()
    }
}
