/*
 * Applies a manual weather choice from a selection dialog to the weather view held by
 * clickListener. Positions 0 to 5 each replace the condition label in slot 0 of weatherList and
 * update the label text and icon. Temperature, wind and humidity stay untouched.
 */
package com.zenvevel.log.mvp.ui.widget

import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import kotlinx.android.synthetic.main.log_view_weather.view.*

class WeatherItemSelectedListener(private val clickListener: WeatherClickListener) : DialogUtil.OnItemSelectedListener {

    override fun onItemSelected(selStr: String, position: Int) {
        // Acts only when the list holds a full four-entry report, so a choice made before any
        // load, or after a failed one, is ignored. isOkReport is not changed here.
        if(clickListener.weather.weatherList.size == 4){
            // The position order (sun, rain, cloud, showery, torrential, snow by icon) differs
            // from the classification order in ViewWeather. Any position outside 0 to 5 changes
            // nothing.
            if(position==0){
                clickListener.weather.weatherList[0] = "晴"
                clickListener.weather.view_weather_tv.text = "晴"
                clickListener.weather.view_weather_img.setImageResource(R.mipmap.icon_weather_sun)
            }else if(position==1){
                clickListener.weather.weatherList[0] = "雨"
                clickListener.weather.view_weather_tv.text = "雨"
                clickListener.weather.view_weather_img.setImageResource(R.mipmap.icon_weather_rain)
            }else if(position==2){
                clickListener.weather.weatherList[0] = "阴"
                clickListener.weather.view_weather_tv.text = "阴"
                clickListener.weather.view_weather_img.setImageResource(R.mipmap.icon_weather_cloud)
            }else if(position==3){
                clickListener.weather.weatherList[0] = "阵雨"
                clickListener.weather.view_weather_tv.text = "阵雨"
                clickListener.weather.view_weather_img.setImageResource(R.mipmap.icon_weather_showery)
            }else if(position==4){
                clickListener.weather.weatherList[0] = "暴雨"
                clickListener.weather.view_weather_tv.text = "暴雨"
                clickListener.weather.view_weather_img.setImageResource(R.mipmap.icon_weather_torrential)
            }else if(position==5){
                clickListener.weather.weatherList[0] = "雪"
                clickListener.weather.view_weather_tv.text = "雪"
                clickListener.weather.view_weather_img.setImageResource(R.mipmap.icon_weather_snow)
            }
        }
    }

}
