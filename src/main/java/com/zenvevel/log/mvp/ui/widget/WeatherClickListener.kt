package com.zenvevel.log.mvp.ui.widget

import android.content.Context
import android.view.View

import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R

/**
 * A tap on the weather row offers the weather labels (array log_weather, in the order
 * WeatherItemSelectedListener maps by position).
 */
class WeatherClickListener(val weather: ViewWeather, private val context: Context, private val clickList: MutableList<String>) : View.OnClickListener {

    override fun onClick(v: View?) {
        DialogUtil.showSinglePickDialog(context, context.getString(R.string.log_weather_choose), clickList, WeatherItemSelectedListener(this))
    }
}
