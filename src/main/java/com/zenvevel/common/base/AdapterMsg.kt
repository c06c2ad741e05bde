package com.zenvevel.common.base

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.view.entity.MsgE

/** A row of the work message list: title, time and content. */
class AdapterMsg : BaseAdapter<MsgE>(R.layout.item_msg) {
    override fun convert(helper: BaseViewHolder, item: MsgE) {
        helper.setText(R.id.tvMsgTitle, item.msg_title)
            .setText(R.id.tvMsgTime, item.msg_time)
            .setText(R.id.tvMsgContent, item.msg_content)
    }
}
