/*
 * Draws each month cell of the calendar grid. The label comes from the row position, not from
 * MonthE; MonthE only controls the upload icon and the selected style.
 */
package com.zenvevel.log.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.MonthE
import com.zenvevel.log.R

import java.util.Locale

class LogMonthCalendarAdapter : BaseAdapter<MonthE>(R.layout.item_month_upload_layout) {

    override fun convert(helper: BaseViewHolder, item: MonthE) {
        // Position 0 shows 01 and position 11 shows 12. The icon is shown only when item.upload is
        // true.
        helper.setText(R.id.tvMonth, String.format(Locale.CHINA, "%02d", helper.adapterPosition + 1))
                .setGone(R.id.iconMonth, item.upload)
        when {
            item.selected -> {
                helper.setTextColor(R.id.tvMonth, mContext.resources.getColor(R.color.white))
                        .setBackgroundRes(R.id.btnView, R.drawable.shape_circle_blue)
            }
            else -> {
                helper.setTextColor(R.id.tvMonth, mContext.resources.getColor(R.color.color_tv_main))
                        .setBackgroundRes(R.id.btnView, android.R.color.transparent)
            }
        }
    }
}
