package com.zenvevel.hardware.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.hardware.R
import com.zenvevel.hardware.entity.CameraE

/**
 * One camera a row: its name, its unit and when it was filed.
 */
class AdapterCamera : BaseAdapter<CameraE>(R.layout.hardware_item_camera) {
    override fun convert(helper: BaseViewHolder, item: CameraE) {
        helper.setText(R.id.tvName, item.camera)
                .setText(R.id.tvLocate, item.organ)
                .setText(R.id.tvTime, item.camera_submit_time)
    }
}
