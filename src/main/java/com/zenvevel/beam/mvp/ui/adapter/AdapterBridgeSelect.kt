/*
 * Shows bridge units as collapsible groups, each holding a nested list of bridge projects, and
 * keeps at most one project selected across all groups. A tap on a project in any inner list goes
 * through the OnItemClick callback to the outer adapter. The outer adapter moves the selection
 * flag and rebinds every group, so each inner list recolours its rows. Taps on a group's title or
 * arrow are registered as child clicks for the outer adapter's handler.
 */
package com.zenvevel.beam.mvp.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BridgeProject
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.common.base.BaseAdapter

class AdapterBridgeSelect : BaseAdapter<ProjectInfoBridgeUnitE>(R.layout.beam_item_bridge_select) {

    /**
     * Holds the single selected project shared by every inner list; null when nothing is selected.
     */
    var selectItem: BridgeProject? = null

    override fun convert(helper: BaseViewHolder, item: ProjectInfoBridgeUnitE) {
        // A new inner adapter is built on every bind, so the notifyDataSetChanged below replaces
        // every inner list along with its rows.
        val adapter = AdapterBridgeItem(object : OnItemClick{
            override fun onClick(bridgeProjectItem: BridgeProject) {
                // Tapping the selected project again clears it. Tapping another project clears the
                // previous flag first, so only one stays marked. Example: tap A, then B, and only
                // B is selected.
                if (selectItem == bridgeProjectItem){
                    bridgeProjectItem.isSelect = false
                    selectItem = null
                }else{
                    selectItem?.isSelect = false
                    bridgeProjectItem.isSelect = true
                    selectItem = bridgeProjectItem
                }
                notifyDataSetChanged()
            }
        })

        val recyclerView = helper.getView<RecyclerView>(R.id.innerRecycler)
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        recyclerView.adapter = adapter
        adapter.setNewData(item.bridge_project_list)

        // setGone shows the inner list when isSpread is true, and the arrow image follows the same
        // flag.
        helper.setText(R.id.titleTv, item.bridge_unit_name)
                .setGone(R.id.innerRecycler, item.isSpread)
                .setImageResource(R.id.openImg, if (item.isSpread) R.mipmap.btn_personal_arrowdown else R.mipmap.btn_personal_arrowright)
                .addOnClickListener(R.id.titleTv)
                .addOnClickListener(R.id.openImg)
    }

    inner class AdapterBridgeItem(val onClickListener: OnItemClick) : BaseAdapter<BridgeProject>(R.layout.beam_item_bridge_name) {
        override fun convert(helper: BaseViewHolder, item: BridgeProject) {
            helper.setText(R.id.id_num, item.bridge_project_name)
                    .setTextColor(R.id.id_num,
                            if (item.isSelect) mContext.resources.getColor(R.color.color_blue) else mContext.resources.getColor(R.color.color_tv_main))
            helper.itemView.setOnClickListener {
                onClickListener.onClick(item)
            }
        }
    }

    interface OnItemClick {
        fun onClick(bridgeProjectItem: BridgeProject)
    }
}
