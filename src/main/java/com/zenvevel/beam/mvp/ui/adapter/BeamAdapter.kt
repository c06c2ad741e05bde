/*
 * Loads each daily progress entry's QR code image into the row's image view through GlideUtil; no
 * other field of the entry is shown.
 */
package com.zenvevel.beam.mvp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil

class BeamAdapter : BaseAdapter<BeamDailyProgressInfo>(R.layout.beam_item_list) {

    override fun convert(helper: BaseViewHolder, item: BeamDailyProgressInfo) {
        val imgView = helper.getView<ImageView>(R.id.img)
        GlideUtil.display(imgView.context,item.daily_progress_info_qrcode,imgView)
    }

}
