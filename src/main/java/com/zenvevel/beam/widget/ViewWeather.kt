/*
 * Shows a weather panel that finds the device by continuous AMap location, then fills in live
 * weather for the located city. Each successful fix is stored in companion fields shared by every
 * instance, and the city from the latest fix drives each weather query. A live result's text is
 * reduced to one of six labels, each with its own icon. The label, temperature, wind and humidity
 * go both into the views and into weatherList. getDataReport hands that list out only after a
 * successful search or setWeather, and WeatherItemListener later rewrites its first entry.
 */
package com.zenvevel.beam.widget

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.zenvevel.beam.R
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.jess.arms.integration.AppManager

import kotlinx.android.synthetic.main.beam_view_weather.view.*

class ViewWeather @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), WeatherSearch.OnWeatherSearchListener {

    // These are shared by all instances and overwritten on each successful fix; until then they
    // hold 0.0 and empty strings.
    companion object {
        var lat = 0.0
        var lon = 0.0
        var province = ""
        var city = ""
        var addr = ""
    }

    // Created only once location permission is granted, and released and set to null in
    // onDetachedFromWindow.
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    // When true, a successful fix starts a live weather query, but only while weatherList is
    // empty; it starts false.
    var isShouldGetWeather = false
    // Decides whether getDataReport returns the collected entries or an emptied list.
    private var isOkReport = false
    // After a successful search or setWeather it holds four entries in this order: label,
    // temperature, wind level, humidity.
    internal val weatherList = arrayListOf<String>()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Location is requested before the layout is inflated; fixes arrive later through the
        // listener.
        startLocate()
        LayoutInflater.from(context).inflate(R.layout.beam_view_weather, this).run {
            ButterKnife.bind(this@ViewWeather, this)
        }

        // The string array is copied into a mutable list and given to WeatherClickListener
        // together with this view.
        val listStr = resources.getStringArray(R.array.beam_weather)
        val indexList = listStr.toMutableList()

        weatherLl.setOnClickListener(WeatherClickListener(this, context, indexList))

        // The refresh button queries with the companion city as it stands when clicked, which is
        // empty before the first fix.
        view_weather_update.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastUtil.show(context, "正在获取天气...")
                initWeather(context, city)
            }
        })
    }

    // Stopping and destroying the client ends the two-minute updates once the view leaves its
    // window.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    // Permission is requested only when system location mode is not off; otherwise the settings
    // dialog appears at once.
    private fun startLocate() {
        if (isLocationEnabled()) {
            // One anonymous object is both the permission callback and the location listener. This
            // lets onGranted register itself for fixes. The current activity must be a
            // FragmentActivity for the cast.
            PermissionUtil.requestLocate(AppManager.getAppManager().currentActivity as FragmentActivity, object : PermissionUtil.PermissionCallBack, AMapLocationListener {
                override fun onGranted() {
                    mLocationClient = AMapLocationClient(context)
                    mLocationOption = getDefaultOption()
                    mLocationClient?.setLocationOption(mLocationOption)
                    mLocationClient?.setLocationListener(this)
                    if (mLocationClient != null) {
                        mLocationClient?.startLocation()
                    }
                }

                override fun onFail() {
                    showErrDialog()
                }

                override fun onLocationChanged(aMapLocation: AMapLocation) {
                    // AMap reports success as error code 0; fixes with any other code leave the
                    // stored location untouched.
                    if (aMapLocation.errorCode == 0) {
                        lat = aMapLocation.latitude
                        lon = aMapLocation.longitude
                        addr = aMapLocation.address
                        province = aMapLocation.province
                        city = aMapLocation.city

                        if (isShouldGetWeather) {
                            if (city.isEmpty()) {
                                ToastUtil.show(context, "正在定位，请稍后")
                                return
                            }

                            // With updates every 120000 ms, fixes after a successful report find
                            // the list filled and skip the query. A failed search clears the list,
                            // so the next fix retries.
                            if (weatherList.isEmpty())
                                initWeather(context, city)
                        }
                    }
                }
            })
        } else {
            showErrDialog()
        }
    }

    // The dialog cannot be dismissed without its button, which opens the system location source
    // settings. The button uses NEW_TASK because the view's context need not be an activity.
    fun showErrDialog() {
        AlertDialog.Builder(context)
                .setMessage("请打开定位服务")
                .setCancelable(false)
                .setPositiveButton(R.string.beam_confirm, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                })
                .create()
                .show()
    }

    // Sets continuous, high-accuracy, GPS-first location with address lookup, repeating every
    // 120000 ms, which is two minutes.
    private fun getDefaultOption(): AMapLocationClientOption {
        var mOption = AMapLocationClientOption()
        mOption.isNeedAddress = true
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//设置定位模式为高精度模式
        mOption.isGpsFirst = true//设置gps优先
        mOption.isOnceLocation = false//设置为持续定位
        mOption.setInterval(120000)//设置定位间隔
        mOption.isOnceLocationLatest = true
        return mOption
    }

    // A device with no LOCATION_MODE setting is treated as having location off.
    private fun isLocationEnabled(): Boolean {
        try {
            return Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    // Each call builds a new WeatherSearch; its result comes back asynchronously in
    // onWeatherLiveSearched on this view.
    private fun initWeather(context: Context, city: String) {
        val query = WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE)//检索参数为城市和天气类型，实时天气为1、天气预报为2
        val weatherSearch = WeatherSearch(context)
        weatherSearch.setOnWeatherSearchListener(this)
        weatherSearch.query = query
        weatherSearch.searchWeatherAsyn() //异步搜索
    }

    private fun SearString(parent: String, child: String): Boolean {
        return parent.contains(child)
    }

    // Returns the same list object rather than a copy. When no report is valid, it empties the
    // list first, so callers see zero entries.
    fun getDataReport(): ArrayList<String> {
        if (isOkReport)
            return weatherList
        else {
            weatherList.clear()
            return weatherList
        }
    }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {
        // Clearing first means each search replaces the entries from the previous one, and a
        // failed search leaves the list empty.
        weatherList.clear()
        // AMap search APIs use 1000 as their success code.
        if (rCode == 1000) {
            if (weatherLiveResult != null && weatherLiveResult.liveResult != null) {
                isOkReport = true
                val weatherStr = weatherLiveResult.liveResult.weather//天气状况
                // Order matters. A result containing "阵雨" or "暴雨" also contains "雨", so the rain
                // branch excludes both. A text matching none of the checks falls back to "阴" with
                // the cloud icon.
                if (SearString(weatherStr, "晴")) {
                    weatherList.add("晴")
                    view_weather_tv.text = "晴"
                    view_weather_img.setImageResource(R.mipmap.beam_weather_sun)
                } else if (SearString(weatherStr, "雨") && !SearString(weatherStr, "阵雨") && !SearString(weatherStr, "暴雨")) {
                    weatherList.add("雨")
                    view_weather_tv.text = "雨"
                    view_weather_img.setImageResource(R.mipmap.beam_weather_rain)
                } else if (SearString(weatherStr, "阵雨")) {
                    weatherList.add("阵雨")
                    view_weather_tv.text = "阵雨"
                    view_weather_img.setImageResource(R.mipmap.beam_weather_showery)
                } else if (SearString(weatherStr, "暴雨")) {
                    weatherList.add("暴雨")
                    view_weather_tv.text = "暴雨"
                    view_weather_img.setImageResource(R.mipmap.beam_weather_torrential)
                } else if (SearString(weatherStr, "雪")) {
                    weatherList.add("雪")
                    view_weather_tv.text = "雪"
                    view_weather_img.setImageResource(R.mipmap.beam_weather_snow)
                } else {
                    weatherList.add("阴")
                    view_weather_tv.text = "阴"
                    view_weather_img.setImageResource(R.mipmap.beam_weather_cloud)
                }

                // Temperature and wind get their units in both the views and the list. Humidity
                // goes into the list bare but is shown with "%".
                view_weather_temperature.text = weatherLiveResult.liveResult.temperature + "度"//气温
                weatherList.add(weatherLiveResult.liveResult.temperature + "度")
                weatherList.add(weatherLiveResult.liveResult.windPower + "级")//风级
                weatherList.add(weatherLiveResult.liveResult.humidity)//湿度
                view_weather_wind.text = weatherLiveResult.liveResult.windPower + "级"
                view_weather_humidity.text = weatherLiveResult.liveResult.humidity + "%"

                ToastUtil.show(context, "获取天气成功")
            } else {
                isOkReport = false
                ToastUtil.show(context, "未获取到天气情况")
            }
        } else {
            isOkReport = false
            ToastUtil.show(context, "天气获取失败")
        }
    }

    override fun onWeatherForecastSearched(forecastResult: LocalWeatherForecastResult?, rCode: Int) {
        TODO("not implemented")
    }

    /**
     *
     * @param weather [晴, 阴, 雨, 雪, 暴雨, 阵雨]
     * @param temperature 气温
     * @param windy 风级
     * @param humidity 湿度
     */
    fun setWeather(weather: String, temperature: String, windy: String, humidity: String) {
        // An unrecognised label leaves the icon as it was, though the text below is still set.
        when (weather) {
            "晴" -> view_weather_img.setImageResource(R.mipmap.beam_weather_sun)
            "阴" -> view_weather_img.setImageResource(R.mipmap.beam_weather_cloud)
            "雨" -> view_weather_img.setImageResource(R.mipmap.beam_weather_rain)
            "雪" -> view_weather_img.setImageResource(R.mipmap.beam_weather_snow)
            "暴雨" -> view_weather_img.setImageResource(R.mipmap.beam_weather_torrential)
            "阵雨" -> view_weather_img.setImageResource(R.mipmap.beam_weather_showery)
        }

        view_weather_tv.text = weather
        view_weather_temperature.text = temperature
        view_weather_wind.text = windy
        view_weather_humidity.text = humidity
        // Marks the report valid whatever values were passed, so getDataReport returns exactly
        // these four strings.
        isOkReport = true
        // Cleared first so the list holds exactly the four entries WeatherItemListener needs.
        weatherList.clear()
        weatherList.add(weather)
        weatherList.add(temperature)
        weatherList.add(windy)
        weatherList.add(humidity)
    }
}
