package com.zenvevel.person.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.person.R

/**
 * The work sites of a section; the one whose items are shown is marked.
 */
class AdapterBuild : BaseQuickAdapter<PartialE, BaseViewHolder>(R.layout.person_item_build) {

    override fun convert(helper: BaseViewHolder, item: PartialE) {
        helper.setText(R.id.tvName, item.project_build_name.defaultValue())
        helper.getView<View>(R.id.tvName).isSelected = item.checked
    }
}
