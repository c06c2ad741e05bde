/*
 * Binds each PersonE to a search row, using the keyword that BaseAdapter keeps in mKeyword.
 */
package com.zenvevel.person.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.R

/**
 * People found by keyword: name (the keyword marked), duty and unit; people who have left are
 * greyed.
 */
class AdapterSearch : BaseAdapter<PersonE>(R.layout.person_item_search) {

    override fun convert(helper: BaseViewHolder, item: PersonE) {
        // Theme color that StringUtil.matcherKeyword uses to mark the keyword inside the name.
        val color = helper.itemView.context.resources.getColor(R.color.color_theme)
        // Only account_status 1 gets the main color on the duty text; every other status gets the
        // hint color.
        helper.setText(R.id.tvName, StringUtil.matcherKeyword(mKeyword, item.account_name.defaultValue(), color))
                .setText(R.id.tvDuty, item.account_job.defaultValue())
                .setText(R.id.tvOrgan, item.organ.defaultValue())
                .setTextColor(R.id.tvDuty, helper.itemView.context.resources.getColor(
                        if (item.account_status == 1) R.color.color_tv_main else R.color.color_tv_hint))
    }
}
