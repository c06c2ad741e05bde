/*
 * Lists bridge units, showing each BridgeUnitE's bridge_unit_name in the bim_item_unity_project
 * row.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.BridgeUnitE

class AdapterUnit : BaseAdapter<BridgeUnitE>(R.layout.bim_item_unity_project) {
    override fun convert(helper: BaseViewHolder, item: BridgeUnitE) {
        helper.setText(R.id.tvUnityProjectName, item.bridge_unit_name)
    }
}
