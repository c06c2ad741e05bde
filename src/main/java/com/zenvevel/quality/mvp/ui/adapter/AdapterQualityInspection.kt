/*
 * Binds each quality daily inspection row. convert first chooses a single status text, letting the
 * inspection result override the rectification status. It then sets that text along with the
 * title, hazard type, inspector and date in one chained setText call.
 */
package com.zenvevel.quality.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.quality.R
import com.zenvevel.quality.entity.DailyQualityInspectionE

/**
 * Rows of quality daily inspections: theme, hazard type, inspector, date and where the record
 * stands (its result, or for a rectification its status).
 */
class AdapterQualityInspection : BaseAdapter<DailyQualityInspectionE>(R.layout.quality_item_quality_inspection) {
    override fun convert(helper: BaseViewHolder, item: DailyQualityInspectionE) {
        val resources = helper.itemView.resources
        // A result of 1 or 2 decides the text outright, and any other result falls through to the
        // status. For example, result 0 with status 6 shows the review-passed text, while result 1
        // with status 7 still shows pass.
        val state = when (item.daily_inspection_result) {
            1 -> resources.getString(R.string.pass)
            2 -> resources.getString(R.string.quality_speak_warning)
            else -> when (item.daily_inspection_status) {
                5 -> resources.getString(R.string.inspection_state_review)
                6 -> resources.getString(R.string.inspection_state_review_pass)
                7 -> resources.getString(R.string.inspection_state_review_fail)
                else -> resources.getString(R.string.inspection_state_rectify)
            }
        }
        // Missing title and inspector fall back to a placeholder through defaultValue, and the
        // date falls back to an empty field.
        helper.setText(R.id.tvTitle, item.daily_inspection_title.defaultValue("暂无"))
            .setText(R.id.tvType, StatementUtil.getDangerInspectionStr(item.trouble_type))
            .setText(R.id.tvPerson, item.account_name_check.defaultValue("暂无"))
            .setText(R.id.tvTime, item.daily_inspection_date.defaultValue(""))
            .setText(R.id.tvStatus, state)
    }
}
