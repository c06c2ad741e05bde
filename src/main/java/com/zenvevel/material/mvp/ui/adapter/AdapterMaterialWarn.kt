/*
 * Binds each usage record to a row and colours its warning level. The level string is compared
 * with three string resources, and each match picks its own colour. Both the row body and the
 * button are registered as child click targets.
 */
package com.zenvevel.material.mvp.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.material.R
import com.zenvevel.material.entity.MaterialStatisticE

/** 用量统计 rows with their warning level: a tap on the row opens it, the button deletes it. */
class AdapterMaterialWarn : BaseAdapter<MaterialStatisticE>(R.layout.material_item_warn) {
    override fun convert(helper: BaseViewHolder, item: MaterialStatisticE) {
        // The level is compared as text, so it must equal a resource string exactly to get a level
        // colour.
        val level = item.usage_statistics_waring_level
        // Any other level, including null or one that matches no resource, keeps the main text
        // colour.
        val color = when (level) {
            mContext.getString(R.string.material_warn_1evel_1) -> R.color.material_warn_1evel_color1
            mContext.getString(R.string.material_warn_1evel_2) -> R.color.material_warn_1evel_color2
            mContext.getString(R.string.material_warn_1evel_3) -> R.color.material_warn_1evel_color3
            else -> R.color.color_tv_main
        }
        helper.setText(R.id.tvMaterialName, item.material_information_name.defaultValue())
                .setText(R.id.tvModel, item.material_information_specification.defaultValue())
                .setText(R.id.tvDate, item.usage_statistics_time.defaultValue())
                .setText(R.id.tvOrgan, item.use_organ.defaultValue())
                .setText(R.id.tvNum, "${NumberUtil.setDecimalNoZero(item.usage_statistics_quantity, 4)}${item.material_information_Unit.defaultValue()}")
                .setText(R.id.tvWarnLevel, level.defaultValue("暂无"))
                .setTextColor(R.id.tvWarnLevel, ContextCompat.getColor(mContext, color))
                .addOnClickListener(R.id.itemContent, R.id.btnEdit)
    }
}
