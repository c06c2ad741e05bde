/*
 * Binds a month cell whose label comes from its position, shows an icon on uploaded months and
 * highlights the selected month.
 */
package com.zenvevel.beam.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.MonthE
import java.util.Locale

class AdapterMonthBeam : BaseAdapter<MonthE>(R.layout.item_month_upload_layout) {

    override fun convert(helper: BaseViewHolder, item: MonthE) {
        // Position 0 gives "01" and position 11 gives "12", so the list order must match calendar
        // order.
        helper.setText(R.id.tvMonth, String.format(Locale.CHINA,"%02d",helper.adapterPosition + 1))
                .setGone(R.id.iconMonth, item.upload)
        // Both branches set the text colour and background, so a recycled cell never keeps the
        // other state.
        if (item.selected) {
            helper.setTextColor(R.id.tvMonth, mContext.resources.getColor(R.color.white))
                    .setBackgroundRes(R.id.btnView, R.drawable.shape_circle_blue)
        } else {
            helper.setTextColor(R.id.tvMonth, mContext.resources.getColor(R.color.color_tv_main))
                    .setBackgroundRes(R.id.btnView, android.R.color.transparent)
        }
    }

}
