/*
 * Lets a user replace the weather label picked from a DialogUtil item list. The choice goes into
 * ViewWeather's weatherList and onto its label text and icon. Positions 0 to 5 map to sun, rain,
 * cloud, showers, torrential rain and snow, and any other position changes nothing. Temperature,
 * wind and humidity entries are left as they are.
 */
package com.zenvevel.beam.widget

import android.widget.ImageView
import android.widget.TextView

import com.zenvevel.beam.R
import com.zenvevel.common.view.layer.DialogUtil

class WeatherItemListener(private val weather: ViewWeather, private val wearList: MutableList<String>) : DialogUtil.OnItemSelectedListener {
    /**
     * Only the position is read, so the dialog's item order must match the order of the branches
     * below.
     */
    override fun onItemSelected(selStr: String, position: Int) {
        // Four entries means a search or setWeather has filled the list. On an empty list the
        // index 0 write would throw, so a selection made before any report is ignored.
        if (weather.weatherList.size == 4) {
            if (position == 0) {
                weather.weatherList[0] = "晴"
                weather.findViewById<TextView>(R.id.view_weather_tv).text = "晴"
                weather.findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.beam_weather_sun)
            } else if (position == 1) {
                weather.weatherList[0] = "雨"
                weather.findViewById<TextView>(R.id.view_weather_tv).text = "雨"
                weather.findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.beam_weather_rain)
            } else if (position == 2) {
                weather.weatherList[0] = "阴"
                weather.findViewById<TextView>(R.id.view_weather_tv).text = "阴"
                weather.findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.beam_weather_cloud)
            } else if (position == 3) {
                weather.weatherList[0] = "阵雨"
                weather.findViewById<TextView>(R.id.view_weather_tv).text = "阵雨"
                weather.findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.beam_weather_showery)
            } else if (position == 4) {
                weather.weatherList[0] = "暴雨"
                weather.findViewById<TextView>(R.id.view_weather_tv).text = "暴雨"
                weather.findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.beam_weather_torrential)
            } else if (position == 5) {
                weather.weatherList[0] = "雪"
                weather.findViewById<TextView>(R.id.view_weather_tv).text = "雪"
                weather.findViewById<ImageView>(R.id.view_weather_img).setImageResource(R.mipmap.beam_weather_snow)
            }
        }
    }
}
