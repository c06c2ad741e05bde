/*
 * Renders each monthly plan as a card with its title, remark, author name and avatar, plus a
 * nested list of plan items drawn by the inner BeamMonthChildAdapter. The modify icon is always
 * shown and registered as a child click, so the outer adapter's handler gets its taps. Each bind
 * creates a new layout manager and child adapter for the card's inner list.
 */
package com.zenvevel.beam.mvp.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.beam.entity.PlanInfo
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue

class BeamMonthAdapter : BaseAdapter<BeamMonthlyPlan>(R.layout.beam_item_plan) {

    override fun convert(helper: BaseViewHolder, item: BeamMonthlyPlan) {
        // setGone with true keeps the modify icon visible, because the card views are recycled.
        helper.setGone(R.id.itemModifyImg, true)
        helper.setText(R.id.itemTitle, "${item.organ} ${defaultValue(item.beam_field_name)}")
                .setText(R.id.itemRemarkTv, defaultValue(item.monthly_plan_remark))
                .setText(R.id.itemUsernameTv, defaultValue(item.account_name))

        GlideUtil.display(helper.itemView.context, item.pic_url, helper.getView(R.id.headImg), R.mipmap.img_personal_mine)
        helper.addOnClickListener(R.id.itemModifyImg)

        helper.getView<RecyclerView>(R.id.itemRecycler).apply {
            layoutManager = LinearLayoutManager(helper.itemView.context)
            adapter = BeamMonthChildAdapter(item.plan_info)
        }
    }


    /**
     * Accepts a nullable plan list and shows name, serial and type as text. Length and count are
     * each followed by a unit suffix, so a count of 4 shows 4 and then its suffix.
     */
    inner class BeamMonthChildAdapter(itemData: List<PlanInfo>?) :
            BaseAdapter<PlanInfo>(R.layout.beam_item_month, itemData) {
        override fun convert(helper: BaseViewHolder, item: PlanInfo) {
            helper.setText(R.id.titleTv, defaultValue(item.monthly_plan_info_name))
                    .setText(R.id.text1, defaultValue(item.monthly_plan_info_serial))
                    .setText(R.id.text2, defaultValue(item.monthly_plan_info_type))
                    .setText(R.id.text3, "${item.monthly_plan_info_length}米")
                    .setText(R.id.text4, "${item.monthly_plan_info_count}片")
        }
    }
}
