/*
 * Binds QueryHouseHouseSummaryE rows to a circular progress item plus planned and actual figures.
 * The type field decides whether the circle shows the item name as a hint.
 */
package com.zenvevel.bim.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.bim.R
import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.widget.CircleProgress

class AdapterLayerProgress : BaseAdapter<QueryHouseHouseSummaryE>(R.layout.bim_layer_item_progress) {

    /**
     * Only 2 shows project_item as the hint with a 0.33 radius offset; any other value clears the
     * hint and uses no offset.
     */
    private var type: Int = 2

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: QueryHouseHouseSummaryE) {
        var circle = helper.getView<CircleProgress>(R.id.item_progress_circle)
        circle.setHint(if (type == 2) item.project_item.defaultValue() else "")
        circle.setValueOffsetPercentInRadius(if (type == 2) 0.33f else 0f)
        circle.setUnit("%")
        // The circle value comes from NumberUtil.getPercentDouble2(detail_num, plan_num) and is
        // shown with unit "%".
        circle.value = NumberUtil.getPercentDouble2(item.detail_num, item.plan_num).toFloat()
        // The plan is formatted to 2 places, while the actual is printed unformatted; both carry
        // project_item_unit.
        helper.setText(R.id.item_progress_plan_tv, NumberUtil.getFormatDouble(item.plan_num, 2).toString())
                .setText(R.id.item_progress_plan_unit_tv, item.project_item_unit)
                .setText(R.id.item_progress_actual_tv, item.detail_num.toString())
                .setText(R.id.item_progress_actual_unit_tv, item.project_item_unit)

    }
}
