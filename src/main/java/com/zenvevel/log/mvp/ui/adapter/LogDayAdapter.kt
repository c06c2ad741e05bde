/*
 * Binds one daily progress entry per row: weather text and icon, the account name, the avatar, and
 * a nested vertical list of that day's detail entries. The weather icon is chosen from the same
 * defaulted text that is shown. Text outside the listed values clears the icon, so a recycled row
 * does not keep the previous row's picture. The avatar is loaded through GlideUtil, and
 * item.details is handed to a new LogDayInSideAdapter. The nested adapter only copies fields of
 * each DailyProgressDetail into text views.
 */
package com.zenvevel.log.mvp.ui.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.widget.multiview.DividerItemDecoration
import com.zenvevel.log.R
import com.zenvevel.log.entity.DailyProgressDetail
import com.zenvevel.log.entity.ProgressRateRateDailyProgress

class LogDayAdapter : BaseAdapter<ProgressRateRateDailyProgress>(R.layout.log_item_day) {

    override fun convert(helper: BaseViewHolder, item: ProgressRateRateDailyProgress) {
        // Passing true to setGone keeps the edit icon visible. addOnClickListener sends its taps
        // to the adapter's child-click listener, so the screen that owns this adapter handles
        // edits.
        helper.setGone(R.id.itemModifyImg, true)
                .addOnClickListener(R.id.itemModifyImg)
                .setText(R.id.weatherTv, defaultValue(item.rate_daily_progress_weather, "晴"))
                .setText(R.id.weatherTemperature, defaultValue(item.rate_daily_progress_temperature))
                .setText(R.id.weatherWind, defaultValue(item.rate_daily_progress_wind))
                .setText(R.id.weatherHumidity, defaultValue(item.rate_daily_progress_humidity))
                .setText(R.id.itemUsernameTv, defaultValue(item.account_name))
        // Uses the same "晴" default as the weather text, so a missing value shows the sun icon
        // beside matching text. Any other text clears the icon.
        when (defaultValue(item.rate_daily_progress_weather, "晴")) {
            "晴" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.icon_weather_sun)
            }
            "阴" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.icon_weather_cloud)
            }
            "雨" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.icon_weather_rain)
            }
            "雪" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.icon_weather_snow)
            }
            "暴雨" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.icon_weather_torrential)
            }
            "阵雨" -> {
                helper.setImageResource(R.id.weatherImg, R.mipmap.icon_weather_showery)
            }
            else -> helper.setImageDrawable(R.id.weatherImg, null)
        }
        GlideUtil.display(
                helper.itemView.context,
                item.pic_url, helper.getView(R.id.headImg), R.mipmap.img_personal_mine)

        // Each bind creates a new layout manager and inner adapter. This way the nested list
        // always shows this item's details and never those of a recycled row.
        val myRecycler = helper.getView<RecyclerView>(R.id.myRecycler)
        val manager = LinearLayoutManager(mContext)
        manager.isAutoMeasureEnabled = false
        manager.isSmoothScrollbarEnabled = false
        // Recycled holders keep their decorations, so the divider is added only on the first bind.
        // Adding it on every bind would stack the dividers.
        if (myRecycler.itemDecorationCount == 0) {
            myRecycler.addItemDecoration(DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, 5, com.zenvevel.common.R.color.color_line_bac))
        }
        myRecycler.layoutManager = manager
        myRecycler.adapter = LogDayInSideAdapter(item.details)
    }

    /**
     * Takes the outer item's details list directly as its data.
     */
    class LogDayInSideAdapter(itemData: MutableList<DailyProgressDetail>) :
            BaseAdapter<DailyProgressDetail>(R.layout.log_item_day_inside, itemData) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: DailyProgressDetail) {
            // Amounts and units are joined with no separator, so 12 and m show as 12m. Optional
            // text fields fall back to an empty string through defaultValue.
            helper.setText(R.id.childUnitProjectTv, item.project_item_unit_project)
                    .setText(R.id.branchProjectTv, item.project_item_part)
                    .setText(R.id.subProjectTv, item.project_item)
                    .setText(R.id.completeCountTv, item.rate_daily_progress_detail_num.toString() + item.rate_daily_progress_detail_unit)
                    .setText(R.id.workPeopleTv, item.rate_daily_progress_detail_construction)
                    .setText(R.id.supervisorPeopleTv, item.rate_daily_progress_detail_supervision)
                    .setText(R.id.workTimeTv, item.rate_daily_progress_detail_date)
                    .setText(R.id.childBranchProjectTv, defaultValue(item.project_item_part_sub, ""))
                    .setText(R.id.workQuestionTv, defaultValue(item.rate_daily_progress_problem, ""))
                    .setText(R.id.workClqkTv, defaultValue(item.rate_daily_progress_deal, ""))
                    .setText(R.id.workOtherTv, defaultValue(item.rate_daily_progress_remark, ""))
                    .setText(R.id.cutCountTv, item.rate_daily_progress_detail_ext_num.toString() + item.rate_daily_progress_detail_ext_unit)
                    .setText(R.id.fillCountTv, item.rate_daily_progress_detail_num.toString() + item.rate_daily_progress_detail_unit)
        }
    }
}
