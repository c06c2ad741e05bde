/*
 * Binds one DeviceMaintainE to a history row; all four fields pass through defaultValue before
 * reaching their text views.
 */
package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.device.R
import com.zenvevel.device.entity.DeviceMaintainE

/** One maintenance entry of the history. */
class AdapterMaintain : BaseAdapter<DeviceMaintainE>(R.layout.device_item_maintain) {
    /**
     * No child click ids are registered, so rows are display only.
     */
    override fun convert(helper: BaseViewHolder, item: DeviceMaintainE) {
        helper.setText(R.id.tvNursingTime, item.maintain_check_time.defaultValue())
                .setText(R.id.tvCaretaker, item.maintain_checker.defaultValue())
                .setText(R.id.tvNextTime, item.maintain_next_check_time.defaultValue())
                .setText(R.id.tvNursingContent, item.maintain_check_content.defaultValue())
    }
}
