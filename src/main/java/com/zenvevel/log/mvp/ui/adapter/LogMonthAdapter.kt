/*
 * Binds one monthly plan per row as a nested vertical list of its MonthPlanDetail entries, plus an
 * edit icon whose taps go to the adapter's child-click listener. Each bind builds a new layout
 * manager and inner adapter over item.details, and the inner adapter only copies detail fields
 * into text views.
 */
package com.zenvevel.log.mvp.ui.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.widget.multiview.DividerItemDecoration
import com.zenvevel.log.R
import com.zenvevel.log.entity.MonthPlanDetail
import com.zenvevel.log.entity.ProgressRateRateMonthPlan

class LogMonthAdapter : BaseAdapter<ProgressRateRateMonthPlan>(R.layout.log_item_month) {

    override fun convert(helper: BaseViewHolder, item: ProgressRateRateMonthPlan) {
        helper.setGone(R.id.itemModifyImg, true)
        .addOnClickListener(R.id.itemModifyImg)

        val myRecycler = helper.getView<RecyclerView>(R.id.myRecycler)
        val manager = LinearLayoutManager(mContext)
        manager.isAutoMeasureEnabled = false
        manager.isSmoothScrollbarEnabled = false
        myRecycler.layoutManager = manager
        // Holders are recycled along with their decorations, so the divider is added only once for
        // each nested list.
        if (myRecycler.itemDecorationCount == 0) {
            myRecycler.addItemDecoration(DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 5, R.color.color_line_bac))
        }
        myRecycler.adapter = LogMonthInsideAdapter(item.details)
    }

    class LogMonthInsideAdapter(list: MutableList<MonthPlanDetail>) :
            BaseAdapter<MonthPlanDetail>(R.layout.log_item_month_inside, list) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: MonthPlanDetail) {
            // Amount and unit are joined directly, so 30 and t show as 30t. The extra amount on
            // the last line is joined the same way.
            helper.setText(R.id.childUnitProjectTv, item.project_item_unit_project)
                    .setText(R.id.branchProjectTv, item.project_item_part)
                    .setText(R.id.childBranchProjectTv, item.project_item_part_sub)
                    .setText(R.id.subProjectTv, item.project_item)
                    .setText(R.id.completeCountTv, item.rate_month_plan_detail_num.toString() + item.rate_month_plan_detail_unit)
		            .setText(R.id.cutCountTv,item.rate_month_plan_detail_ext_num.toString()+item.rate_month_plan_detail_ext_unit)
        }
    }
}
