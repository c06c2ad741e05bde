/*
 * Renders each daily progress log as a card with header text, site personnel and units, weather
 * text and icon, the author's avatar, an optional picture strip and an optional nested list of
 * item details. The picture strip gets only the URLs taken from the entry's pictures. The nested
 * list is drawn by the inner LogAdapter, which is built anew on every bind. The modify icon is
 * shown and registered as a child click, so the outer adapter's handler receives its taps.
 */
package com.zenvevel.beam.mvp.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.DailyInfo
import com.zenvevel.beam.entity.Pic
import com.zenvevel.beam.widget.MultiImageView
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.defaultValue

class BeamLogAdapter : BaseAdapter<BeamDailyProgress>(R.layout.beam_item_log) {
    override fun convert(helper: BaseViewHolder, item: BeamDailyProgress) {
        // setGone with true makes the modify icon visible on every card. The weather text and the
        // icon choice below both use the same defaultValue call, so they agree.
        helper.setGone(R.id.itemModifyImg, true)
                .setText(R.id.itemTitle, "${item.organ} ${defaultValue(item.beam_field_name)}")
                .setText(R.id.itemUsernameTv, defaultValue(item.account_name))
                .setText(R.id.itemProductionTv, defaultValue(item.daily_progress_production_records))
                .setText(R.id.leadingCadreTv, defaultValue(item.daily_progress_principal))
                .setText(R.id.supervisionTv, defaultValue(item.daily_progress_site_supervision))
                .setText(R.id.designCompanyTv, defaultValue(item.daily_progress_design_unit))
                .setText(R.id.buildUnitTv, defaultValue(item.daily_progress_building_unit))
                .setText(R.id.supervisorUnitTv, defaultValue(item.daily_progress_supervision_unit))
                .setText(R.id.workUnitTv, defaultValue(item.daily_progress_construction_unit))
                .setText(R.id.insteadUnitTv, defaultValue(item.daily_progress_instead_unit))
                .setText(R.id.weatherTv, defaultValue(item.daily_progress_weather,"晴"))
                .setText(R.id.weatherTemperature, defaultValue(item.daily_progress_temperature))
                .setText(R.id.weatherWind, defaultValue(item.daily_progress_wind))
                .setText(R.id.weatherHumidity, defaultValue(item.daily_progress_humidity))

        // Only these six values set an icon. Any other text clears weatherImg.
        when (defaultValue(item.daily_progress_weather,"晴")) {
            "晴" -> helper.setImageResource(R.id.weatherImg, R.mipmap.beam_weather_sun)
            "阴" -> helper.setImageResource(R.id.weatherImg, R.mipmap.beam_weather_cloud)
            "雨" -> helper.setImageResource(R.id.weatherImg, R.mipmap.beam_weather_rain)
            "雪" -> helper.setImageResource(R.id.weatherImg, R.mipmap.beam_weather_snow)
            "暴雨" -> helper.setImageResource(R.id.weatherImg, R.mipmap.beam_weather_torrential)
            "阵雨" -> helper.setImageResource(R.id.weatherImg, R.mipmap.beam_weather_showery)
            else -> helper.setImageDrawable(R.id.weatherImg, null)
        }

        // Passes the avatar URL together with the default personal image resource.
        GlideUtil.display(helper.itemView.context, item.pic_url, helper.getView(R.id.headImg), R.mipmap.img_personal_mine)

        val multiImageView = helper.getView<MultiImageView>(R.id.itemImgLl)
        // A null or empty picture list hides the strip. Both branches set visibility because card
        // views are recycled and may still hold an earlier card's state.
        if (item.pic_list.isNullOrEmpty()) {
            multiImageView.visibility = View.GONE
        } else {
            multiImageView.visibility = View.VISIBLE
            // convertPic reduces each Pic to its url and keeps the order.
            multiImageView.setList(convertPic(item.pic_list))
        }
        helper.addOnClickListener(R.id.itemModifyImg)

        val recyclerView = helper.getView<RecyclerView>(R.id.itemRecycler)
        // The same recycling rule applies here: the nested list is hidden when details are null or
        // empty and shown otherwise.
        if(item.daily_info.isNullOrEmpty()){
            recyclerView.visibility = View.GONE
        }else{
            recyclerView.visibility = View.VISIBLE
            // A fresh layout manager and LogAdapter are created on each bind, with auto-measure
            // and the smooth scrollbar turned off on the manager.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.isAutoMeasureEnabled = false
            layoutManager.isSmoothScrollbarEnabled = false
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = LogAdapter(item.daily_info)
        }
    }

    /**
     * Maps pictures to their url strings in input order; an empty input gives an empty list.
     */
    private fun convertPic(picList: List<Pic>): List<String> {
        val list = ArrayList<String>()
        picList.forEach {
            list.add(it.url)
        }
        return list
    }


    /**
     * Binds one detail row for each DailyInfo entry under a log card.
     */
    inner class LogAdapter(itemData: List<DailyInfo>) :
            BaseAdapter<DailyInfo>(R.layout.beam_item_log_inside, itemData) {
        override fun convert(helper: BaseViewHolder, item: DailyInfo) {
            // Length gets a unit suffix after the raw number, so 30 shows as 30 followed by the
            // unit, and concrete strength gets a text prefix. The last four setGone calls show
            // each optional row only when its value string is non-empty.
            helper.setText(R.id.bridgeNameTv, defaultValue(item.daily_progress_info_name))
                    .setText(R.id.text1, defaultValue(item.daily_progress_info_serial))
                    .setText(R.id.text2, defaultValue(item.daily_progress_info_type))
                    .setText(R.id.text3, "${item.daily_progress_info_length}米")
                    .setText(R.id.text4, "砼强度${defaultValue(item.daily_progress_info_tong)}")
                    .setText(R.id.bzTv, defaultValue(item.daily_progress_info_bz))
                    .setText(R.id.lmTv, defaultValue(item.daily_progress_info_lm))
                    .setText(R.id.jzTv, defaultValue(item.daily_progress_info_jz))
                    .setText(R.id.zlTv, defaultValue(item.daily_progress_info_zl))
                    .setText(R.id.yjTv, defaultValue(item.daily_progress_info_yf))
                    .setGone(R.id.lmLl,item.daily_progress_info_lm.isNotEmpty())
                    .setGone(R.id.jzLl,item.daily_progress_info_jz.isNotEmpty())
                    .setGone(R.id.zlLl,item.daily_progress_info_zl.isNotEmpty())
                    .setGone(R.id.yjLl,item.daily_progress_info_yf.isNotEmpty())
        }
    }

}
