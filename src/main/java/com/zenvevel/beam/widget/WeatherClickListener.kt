package com.zenvevel.beam.widget

import android.content.Context
import android.view.View

import com.zenvevel.beam.R
import com.zenvevel.common.view.layer.DialogUtil

/**
 * A tap on the weather row offers the weather labels (array beam_weather, in the order
 * WeatherItemListener maps by position).
 */
class WeatherClickListener(private val weather: ViewWeather, private val context: Context, private val wearList: MutableList<String>) : View.OnClickListener {

    override fun onClick(v: View?) {
        DialogUtil.showSinglePickDialog(context, context.getString(R.string.beam_weather_choose), wearList, WeatherItemListener(weather, wearList))
    }
}
