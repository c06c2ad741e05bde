/*
 * Binds each operator to a row showing its name and account, with a divider on every row except
 * the last.
 */
package com.zenvevel.device.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.device.R
import com.zenvevel.device.entity.OperatorE

class AdapterOperatorDetail : BaseAdapter<OperatorE>(R.layout.device_item_operator_detail) {

    override fun convert(helper: BaseViewHolder, item: OperatorE) {
        // No divider below the last item
        if (helper.layoutPosition == data.size - 1) {
            // With three operators, position 2 equals size - 1 and hides its divider, while
            // positions 0 and 1 show theirs. Both branches set visibility because row holders are
            // recycled.
            helper.setGone(R.id.divideLine, false)
        } else {
            helper.setGone(R.id.divideLine, true)
        }
        helper.setText(R.id.tvOperator, item.account_name)
                .setText(R.id.tvContact, item.account)
    }

}
