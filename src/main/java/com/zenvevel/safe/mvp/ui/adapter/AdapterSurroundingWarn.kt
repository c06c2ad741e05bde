/*
 * Binds a CaptureE to a surrounding-warning row with organ, camera, snapshot content and time;
 * unlike AdapterCapture it loads no image and registers no click targets.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.CaptureE

class AdapterSurroundingWarn : BaseAdapter<CaptureE>(R.layout.safe_item_surrounding_warn) {
    override fun convert(helper: BaseViewHolder, item: CaptureE) {
        // The first three fields use defaultValue with no argument; only the time passes an
        // explicit empty fallback.
        helper.setText(R.id.tvBd, item.organ.defaultValue())
            .setText(R.id.tvAdr, item.camera.defaultValue())
            .setText(R.id.tvContent, item.snapshot_content.defaultValue())
            .setText(R.id.tvDate, item.snapshot_time.defaultValue(""))
    }
}
