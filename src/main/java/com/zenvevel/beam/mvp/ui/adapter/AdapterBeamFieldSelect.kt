/*
 * Binds daily progress entries into single text rows that show each entry's serial, and passes a
 * tap on a row to one optional listener set after construction.
 */
package com.zenvevel.beam.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.common.base.BaseAdapter

class AdapterBeamFieldSelect(list: List<BeamDailyProgressInfo>) :
        BaseAdapter<BeamDailyProgressInfo>(R.layout.beam_item_textview, list) {

    interface OnItemClickListener {
        fun onClick(item:BeamDailyProgressInfo)
    }

    private var onItemClickListener: OnItemClickListener?=null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: BeamDailyProgressInfo) {
        // The listener is read when the tap happens, so one set after binding still gets taps;
        // with none set, taps do nothing.
        helper.itemView.setOnClickListener {
            onItemClickListener?.onClick(item)
        }
        helper.setText(R.id.id_num, item.daily_progress_info_serial)
    }

}
