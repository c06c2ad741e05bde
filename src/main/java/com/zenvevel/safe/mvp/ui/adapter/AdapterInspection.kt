/*
 * Binds one daily inspection record to a row and turns its status and result codes into a label.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.DailyInspectionE

/**
 * Rows of the daily inspection list: theme, state, section, inspector and date.
 */
class AdapterInspection : BaseAdapter<DailyInspectionE>(R.layout.safe_item_inspection) {
    override fun convert(helper: BaseViewHolder, item: DailyInspectionE) {
        val res = helper.itemView.resources
        // Statuses 3, 5, 6 and 7 each have their own label. Any other status falls back to the
        // result: 2 gives the partly-passed label and anything else gives the passed label.
        // Example: status 1 with result 2 shows partly passed.
        val state = when (item.daily_inspection_status) {
            3 -> res.getString(R.string.inspection_state_rectify)
            5 -> res.getString(R.string.inspection_state_review)
            6 -> res.getString(R.string.inspection_state_review_pass)
            7 -> res.getString(R.string.inspection_state_review_fail)
            else -> if (item.daily_inspection_result == 2) res.getString(R.string.safe_partly_pass) else res.getString(R.string.pass)
        }
        // Null fields are bound as "", so a recycled row never keeps the previous item's text.
        helper.setText(R.id.tvTitle, item.daily_inspection_title ?: "")
            .setText(R.id.tvStatus, state)
            .setText(R.id.tvBd, item.organ ?: "")
            .setText(R.id.tvPerson, item.account_name_check ?: "")
            .setText(R.id.tvDate, item.daily_inspection_date ?: "")
    }
}
