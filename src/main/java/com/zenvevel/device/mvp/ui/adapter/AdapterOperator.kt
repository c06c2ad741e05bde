package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.OperatorE

/**
 * The operator rows of a device form: a tap on the name chooses people for the row; the first
 * row's button adds a row, the others' remove theirs.
 */
class AdapterOperator : BaseAdapter<OperatorE>(R.layout.device_item_operator) {
    override fun convert(helper: BaseViewHolder, item: OperatorE) {
        helper.setText(R.id.tvOperator, item.account_name.orEmpty())
                .setText(R.id.tvOperate, if (helper.layoutPosition == 0) "+" else "−")
                .addOnClickListener(R.id.tvOperator, R.id.rlOperate)
    }
}
