/*
 * Binds a CaptureE to one capture row: content and time text, plus a picture loaded by GlideUtil
 * from pic_url.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.CaptureE

class AdapterCapture : BaseAdapter<CaptureE>(R.layout.safe_item_capture_2) {
    override fun convert(helper: BaseViewHolder, item: CaptureE) {
        helper.setText(R.id.tvName, item.snapshot_content)
            .setText(R.id.tvTime, item.snapshot_time.defaultValue(""))
            .addOnClickListener(R.id.contentView)
            .addOnClickListener(R.id.imageView)
        GlideUtil.display(helper.itemView.context, item.pic_url, helper.getView(R.id.imageView))
    }
}
