/*
 * Fills the home grid tiles from four-part items.
 */
package com.zenvevel.g360.mvp.ui.activity.adapter

import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.view.entity.Quadruple
import com.zenvevel.g360.R
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The home grid: one tile a module, its title and icon.
 */
class AdapterMain(data: MutableList<Quadruple<Int, Int, String, PermissionOperateUtil.ModuleParentEng>>?) :
    BaseAdapter<Quadruple<Int, Int, String, PermissionOperateUtil.ModuleParentEng>>(R.layout.g360_item_main, data) {

    /**
     * setText with an Int treats item.first as a string resource id, and item.second is a drawable
     * id. The third and fourth parts of the Quadruple play no part in binding.
     */
    override fun convert(helper: BaseViewHolder, item: Quadruple<Int, Int, String, PermissionOperateUtil.ModuleParentEng>) {
        helper.setText(R.id.tvName, item.first)
            .setImageResource(R.id.ivIcon, item.second)
    }
}
