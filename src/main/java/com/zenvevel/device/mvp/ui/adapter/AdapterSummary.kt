/*
 * Renders one SummaryE as a section name followed by its total, normal and abnormal counts.
 */
package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.SummaryE

/** One section's device counts. */
class AdapterSummary : BaseAdapter<SummaryE>(R.layout.device_item_summary) {
    /**
     * Counts go through string templates because BaseViewHolder.setText with an Int would treat it
     * as a string resource id.
     */
    override fun convert(helper: BaseViewHolder, item: SummaryE) {
        helper.setText(R.id.tvOrgan, item.organ)
                .setText(R.id.tvTotal, "${item.device_total}")
                .setText(R.id.tvNormal, "${item.device_normal}")
                .setText(R.id.tvAbnormal, "${item.device_abnormal}")
    }
}
