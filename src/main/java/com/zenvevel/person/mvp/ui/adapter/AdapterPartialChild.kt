package com.zenvevel.person.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.person.R

/**
 * The work items of a site: name and number; in multi mode the chosen ones are marked.
 */
class AdapterPartialChild(val multi: Boolean = false) : BaseQuickAdapter<PartialChildE, BaseViewHolder>(R.layout.person_item_partial) {

    override fun convert(helper: BaseViewHolder, item: PartialChildE) {
        helper.setText(R.id.tvName, item.getShowName())
                .setText(R.id.tvNumber, item.project_item_number.defaultValue())
                .setGone(R.id.rb, multi)
        helper.getView<View>(R.id.rb).isSelected = item.checked
    }
}
