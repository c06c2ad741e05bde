package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.MonitorE

/**
 * The site cameras: tapping the row plays it, btnTop pins it to the top.
 */
class AdapterVideo : BaseAdapter<MonitorE>(R.layout.safe_item_video) {
    override fun convert(helper: BaseViewHolder, item: MonitorE) {
        helper.setText(R.id.tvName, item.camera_name ?: "")
            .setText(R.id.tvBd, listOf(item.organ, item.camera_location).filter { !it.isNullOrBlank() }.joinToString(" · "))
            .addOnClickListener(R.id.itemContent)
            .addOnClickListener(R.id.btnTop)
    }
}
