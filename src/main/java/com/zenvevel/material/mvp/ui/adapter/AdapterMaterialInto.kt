/*
 * Binds each entry record to a row, using defaultValue for missing text. Both the row body and the
 * edit button are registered as child click targets, so the list screen tells opening from editing
 * by view id.
 */
package com.zenvevel.material.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.MaterialIntoE

/** 进场记录 rows: a tap on the row opens it, the edit button edits it. */
class AdapterMaterialInto : BaseAdapter<MaterialIntoE>(R.layout.material_item_into) {
    override fun convert(helper: BaseViewHolder, item: MaterialIntoE) {
        helper.setText(R.id.tvMaterialName, item.material_information_name.defaultValue())
                .setText(R.id.tvModel, item.material_information_specification.defaultValue())
                .setText(R.id.tvDate, item.approach_count_time.defaultValue())
                .setText(R.id.tvOrgan, item.organ.defaultValue())
                .setText(R.id.tvNum, "${NumberUtil.setDecimalNoZero(item.approach_count_num, 4)}${item.material_information_Unit.defaultValue()}")
                .addOnClickListener(R.id.itemContent, R.id.btnEdit)
    }
}
