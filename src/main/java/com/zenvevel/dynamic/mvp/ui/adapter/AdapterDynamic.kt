/*
 * Binds each DynamicE in the list to a dynamic_item_home row. The article's body, type and
 * attachments are not shown in the row.
 */
package com.zenvevel.dynamic.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.dynamic.R
import com.zenvevel.dynamic.entity.DynamicE

/**
 * One news row: title, source and time.
 */
class AdapterDynamic : BaseAdapter<DynamicE>(R.layout.dynamic_item_home) {

    /**
     * setText returns the holder, so all three texts are set in one chain on the same helper.
     */
    override fun convert(helper: BaseViewHolder, item: DynamicE) {
        helper.setText(R.id.tvTitle, item.news_title)
            .setText(R.id.tvSource, item.news_from)
            .setText(R.id.tvTime, item.news_time)
    }
}
