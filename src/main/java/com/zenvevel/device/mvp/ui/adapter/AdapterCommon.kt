/*
 * Binds each DeviceE to a device_item_common row and colours the status text by matching
 * general_device_state against localized string resources.
 */
package com.zenvevel.device.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.DeviceE

class AdapterCommon : BaseAdapter<DeviceE>(R.layout.device_item_common) {

    override fun convert(helper: BaseViewHolder, item: DeviceE) {
        // The match is plain string equality with the resource text in the current locale, so a
        // state equal to R.string.normal turns green, and null or any unmatched text falls back to
        // text_main.
        when (item.general_device_state) {
            mContext.getString(R.string.normal) -> helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_green))
            mContext.getString(R.string.device_not_nursing) -> helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_1))
            mContext.getString(R.string.device_nursing_warning) -> helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_pink))
            else -> helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.text_main))
        }
        // The status text is set after the colour, and the operator line joins a label with
        // firstOperator; rlContent and rlEdit are registered as child-click targets.
        helper.setText(R.id.tvName, item.device_name)
                .setText(R.id.tvDate, item.device_in_date)
                .setText(R.id.tvStatus, item.general_device_state)
                .setText(R.id.tvOperator, mContext.getString(R.string.device_operator_2) + item.firstOperator)
                .addOnClickListener(R.id.rlContent, R.id.rlEdit)
    }
}
