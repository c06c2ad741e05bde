package com.zenvevel.common.widget.singlepickview

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter

/**
 * Rows of the single-choice list dialog; each row is the platform's one-line list item.
 */
class AdapterSinglePick : BaseAdapter<SinglePickE>(android.R.layout.simple_list_item_1) {
    override fun convert(helper: BaseViewHolder, item: SinglePickE) {
        helper.setText(android.R.id.text1, item.name)
    }
}
