/*
 * Binds one pre-job education record to a row, one text field per view.
 */
package com.zenvevel.safe.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.PreEducationE

/**
 * Rows of the pre-job education list: theme, target, section, uploader and time.
 */
class AdapterPreEducation : BaseAdapter<PreEducationE>(R.layout.safe_item_pre_education) {
    override fun convert(helper: BaseViewHolder, item: PreEducationE) {
        // Null fields become "", so a recycled row never keeps text from its previous item.
        helper.setText(R.id.tvTitle, item.education_theme ?: "")
            .setText(R.id.tvType, item.education_target ?: "")
            .setText(R.id.tvBd, item.organ ?: "")
            .setText(R.id.tvScz, item.account_name ?: "")
            .setText(R.id.tvDate, item.education_time ?: "")
    }
}
