/*
 * Adapter for flex_adapter_name rows: PersonE items show account_name, other item types leave the
 * text as inflated, and each row registers child clicks on ivFlexDel.
 */
package com.zenvevel.common.widget.flex

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.view.entity.PersonE

class AdapterFlexName<T> : BaseAdapter<T>(R.layout.flex_adapter_name) {
    override fun convert(helper: BaseViewHolder, item: T) {
        when (item) {
            is PersonE -> helper.setText(R.id.tvFlexName, item.account_name)
        }

        helper.addOnClickListener(R.id.ivFlexDel)
    }

}
