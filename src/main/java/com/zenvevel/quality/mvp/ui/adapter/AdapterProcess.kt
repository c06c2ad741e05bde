/*
 * Fills one quality_item_process row per ProcessE item: the name and number, the reformatted
 * submit time, a pass or fail label, and an approval badge whose text colour, background and text
 * are chosen together from the approval state. Convert reads only the given item and mContext, so
 * rows share no state.
 */
package com.zenvevel.quality.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.quality.R
import com.zenvevel.quality.entity.ProcessE

class AdapterProcess : BaseAdapter<ProcessE>(R.layout.quality_item_process) {
    override fun convert(helper: BaseViewHolder, item: ProcessE) {
        helper.setText(R.id.tvName, item.getNameAndNo().defaultValue("暂无"))
                .setText(R.id.tvTime, TimeUtil.changeTimeFormat(item.process_inspection_submit_time!!))

        //合格状态
        if (item.process_inspection_state == 1)
            // Only state 1 shows the standards label; any other value, such as 0 or 2, shows
            // unqualified.
            helper.setText(R.id.tvType, R.string.quality_standards)
        else
            helper.setText(R.id.tvType, R.string.quality_unqualified)

        //审批状态
        when (item.process_inspection_approval_state) {
            // Every branch sets colour, background and text, so a reused row never keeps the badge
            // of its previous item.
            1 -> {
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_yellow_1))
                        .setBackgroundRes(R.id.tvStatus, R.drawable.shape_light_yellow_r24)
                        .setText(R.id.tvStatus, R.string.approval)
            }

            2 -> {
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_theme))
                        .setBackgroundRes(R.id.tvStatus, R.drawable.shape_light_blue_r24)
                        .setText(R.id.tvStatus, R.string.approved)
            }

            else -> {
                // Any approval value besides 1 and 2, including 0, falls here and shows the failed
                // badge.
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_pink))
                        .setBackgroundRes(R.id.tvStatus, R.drawable.shape_light_red_r24)
                        .setText(R.id.tvStatus, R.string.approval_fail)
            }
        }
    }
}
