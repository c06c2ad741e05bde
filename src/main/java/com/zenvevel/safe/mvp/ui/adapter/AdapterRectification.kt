/*
 * Binds one rectification task to a list row: its content, rectifier, inspector and deadline, plus
 * a status badge.
 */
package com.zenvevel.safe.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.addPrefixAndSuffix
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.RectificationE

/**
 * RectificationActivity reads rectify_id from this adapter's data by position when a row is
 * tapped.
 */
class AdapterRectification : BaseAdapter<RectificationE>(R.layout.safe_item_rectification) {

    /**
     * Each status branch sets text, colour and background together, so a recycled row keeps no
     * badge style from its previous item.
     */
    override fun convert(helper: BaseViewHolder, item: RectificationE) {
        // The rectifier, inspector and deadline are each bound through addPrefixAndSuffix with a
        // label taken from string resources.
        helper.setText(R.id.tvTitle, item.rectify_content)
                .setText(R.id.tvPerson1, item.rectify_account_name.addPrefixAndSuffix(helper.itemView.resources.getString(R.string.safe_rectifier_2), "", "暂无"))
                .setText(R.id.tvPerson2, item.account_name.addPrefixAndSuffix(helper.itemView.resources.getString(R.string.safe_inspector_2), "", "暂无"))
                .setText(R.id.tvTime, item.rectify_date.addPrefixAndSuffix(helper.itemView.resources.getString(R.string.safe_rectification_end_date_1), "", "暂无"))

        // Only status 2 counts as rectified. All other values get the yellow in-progress badge.
        if (item.rectify_status == 2)
            helper.setText(R.id.tvStatus, R.string.safe_status_rectified)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(helper.itemView.context, R.color.color_green))
                    .setBackgroundRes(R.id.tvStatus, R.drawable.safe_shape_green_bg)
        else
            helper.setText(R.id.tvStatus, R.string.safe_status_rectification)
                    .setTextColor(R.id.tvStatus, ContextCompat.getColor(helper.itemView.context, R.color.safe_color_yellow))
                    .setBackgroundRes(R.id.tvStatus, R.drawable.safe_shape_yellow_bg)
    }
}
