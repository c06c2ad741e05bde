/*
 * Fills one quality_item_technical row per TechnicalE with the theme, the confess time passed to
 * subString with "" and 10, and jdr, giving "暂无" to defaultValue for theme and jdr.
 */
package com.zenvevel.quality.mvp.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.subString
import com.zenvevel.quality.R
import com.zenvevel.quality.entity.TechnicalE

class AdapterTechnical : BaseAdapter<TechnicalE>(R.layout.quality_item_technical) {
    override fun convert(helper: BaseViewHolder, item: TechnicalE) {
        helper.setText(R.id.tvName, item.quality_tech_confess_theme.defaultValue("暂无"))
                .setText(R.id.tvTime, item.quality_tech_confess_time.subString("", 10))
                .setText(R.id.tvPerson, item.jdr.defaultValue("暂无"))
    }
}
