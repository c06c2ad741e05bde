/*
 * Binds each DeviceE to the same row layout as AdapterCommon but builds the status from
 * spec_device_state, adding an expiry date, a colour and an optional icon.
 */
package com.zenvevel.device.mvp.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.DeviceE

class AdapterSpecial : BaseAdapter<DeviceE>(R.layout.device_item_common) {

    override fun convert(helper: BaseViewHolder, item: DeviceE) {
        // Unlike AdapterCommon, tvStatus gets its text only inside these branches, each one a
        // state label followed by device_expired_date, or the plain expiry label for an unrecognised
        // state.
        when (item.spec_device_state) {
            // Each branch sets ivWarning's visibility and tvStatus's colour itself, so a recycled
            // row never keeps the icon or colour from an earlier device.
            mContext.getString(R.string.normal) -> {
                helper.setGone(R.id.ivWarning, false)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
                        .setText(R.id.tvStatus, mContext.getString(R.string.device_expire_1) + item.device_expired_date)
            }
            // For the warning state, the icon is shown with icon_list_warning and the text uses
            // color_2.
            mContext.getString(R.string.device_certificate_expire_warning) -> {
                helper.setGone(R.id.ivWarning, true)
                        .setImageResource(R.id.ivWarning, R.mipmap.icon_list_warning)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_2))
                        .setText(R.id.tvStatus, mContext.getString(R.string.device_overdue_warning_1) + item.device_expired_date)
            }
            // For the expired-certificate state, the icon is shown with icon_list_notice and the
            // text turns pink; an expiry value X gives the expire label followed by X.
            mContext.getString(R.string.device_certificate_expire) -> {
                helper.setGone(R.id.ivWarning, true)
                        .setImageResource(R.id.ivWarning, R.mipmap.icon_list_notice)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_pink))
                        .setText(R.id.tvStatus, mContext.getString(R.string.device_certificate_expire_1) + item.device_expired_date)
            }
            else -> {
                // Null or unmatched states look the same as the normal state: no icon,
                // color_tv_aux, and the plain expiry label.
                helper.setGone(R.id.ivWarning, false)
                        .setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_tv_aux))
                        .setText(R.id.tvStatus, mContext.getString(R.string.device_expire_1) + item.device_expired_date)
            }
        }
        // tvStatus is left out of this shared chain because each branch above has already set it.
        helper.setText(R.id.tvName, item.device_name)
                .setText(R.id.tvDate, item.device_in_date)
                .setText(R.id.tvOperator, mContext.getString(R.string.device_operator_2) + item.firstOperator)
                .addOnClickListener(R.id.rlContent, R.id.rlEdit)
    }
}
