/*
 * Shows the current weather for the device's location and keeps a four-entry summary list for
 * callers. On creation it checks that location services are on, asks for location permission and
 * starts repeating AMap location updates. Each good fix stores coordinates, address, province and
 * city in the companion fields. A live weather search for the stored city starts in two ways: when
 * a fix arrives while isShouldGetWeather is set and no data is held yet, or when the refresh icon
 * is tapped. The search result fills both the views and weatherList, and setWeather and the
 * item-selection listener overwrite the same views and list by hand.
 */
package com.zenvevel.log.mvp.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.permission.PermissionUtil
import com.zenvevel.log.R
import com.jess.arms.integration.AppManager
import kotlinx.android.synthetic.main.log_view_weather.view.*

class ViewWeather @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), WeatherSearch.OnWeatherSearchListener {

    // True only after a successful live search or a setWeather call. getDataReport uses it to
    // decide whether weatherList may be handed out.
    private var isOkReport = false
    // Set by callers to let a location fix trigger an automatic weather search; while it is false,
    // only the refresh icon starts one.
    var isShouldGetWeather = false
    // When filled, holds exactly four strings in this order: condition label, temperature with 度,
    // wind power with 级, humidity with %. The selection listener writes into it by index, so this
    // order must be kept.
    val weatherList = ArrayList<String>()

    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Location starts before the layout is inflated. The location callback only writes the
        // companion fields; views are touched only later, when an asynchronous search result
        // arrives.
        startLocate()

        val view = LayoutInflater.from(context).inflate(R.layout.log_view_weather, this)
        ButterKnife.bind(this, view)

        // Item labels for the manual weather choice, read from resources and passed to the click
        // listener together with this view.
        val clickList = resources.getStringArray(R.array.log_weather).toMutableList()
        val weatherLl: LinearLayout = findViewById(R.id.weatherLl)
        weatherLl.setOnClickListener(WeatherClickListener(this, context, clickList))

        val view_weather_update: ImageView = findViewById(R.id.view_weather_update)
        view_weather_update.setOnClickListener {
            ToastUtil.show(context, "正在获取天气...")
            // Queries the shared city from the last good fix; before any fix arrives, city still
            // holds its initial value.
            initWeather(context, city)
        }
    }

    private fun startLocate() {
        if (isLocationEnabled()) {
            // One object serves as both the permission callback and the location listener, so the
            // client registered in onGranted reports back to onLocationChanged below.
            val cl = object : PermissionUtil.PermissionCallBack, AMapLocationListener {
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
                    // Fixes with a non-zero error code are dropped and leave the previous
                    // companion values in place.
                    if (aMapLocation.errorCode == 0) {
                        lat = aMapLocation.latitude
                        lon = aMapLocation.longitude
                        addr = aMapLocation.address
                        province = aMapLocation.province
                        city = aMapLocation.city
                        if (isShouldGetWeather) {
                            // An empty city means the address is not usable yet; the search waits
                            // for a later fix.
                            if (city.isEmpty()) {
                                ToastUtil.show(context, "正在定位，请稍后")
                                return
                            }
                            // With a repeating interval this listener runs again and again. The
                            // empty check stops a later fix from replacing data already loaded or
                            // set by hand.
                            if (weatherList.isEmpty()) {
                                initWeather(context, city)
                            }
                        }
                    }
                }
            }
            // The permission request is tied to whatever activity is current, cast to
            // FragmentActivity, rather than to this view's own context.
            PermissionUtil.requestLocate(AppManager.getAppManager().currentActivity as FragmentActivity, cl)
        } else {
            showErrDialog()
        }
    }

    // Stops and releases the location client when the view leaves the window. startLocate runs
    // only from init, so a re-attached view gets no further location updates.
    override fun onDetachedFromWindow() {
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onDetachedFromWindow()
    }

    // Shows a prompt that cannot be cancelled; its only button opens the system location settings.
    // NEW_TASK lets the intent start from a context that may not be an activity.
    fun showErrDialog() {
        AlertDialog.Builder(context)
            .setMessage("请打开定位服务")
            .setCancelable(false)
            .setPositiveButton(R.string.log_confirm) { di, i ->
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                context.startActivity(intent)
            }.create().show()
    }

    // Sets up continuous high-accuracy updates with address lookup, preferring GPS. The interval
    // is 1000 * 120 = 120000 ms, so one request goes out every two minutes.
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.isNeedAddress = true
        mOption.locationMode = AMapLocationMode.Hight_Accuracy//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.isGpsFirst = true//设置是否优先返回GPS定位结果
        mOption.isOnceLocation = false//设置是否只定位一次
        mOption.interval = 1000 * 120//设置发送定位请求的时间间隔
        mOption.isOnceLocationLatest = true//设置是否返回最新定位
        return mOption
    }

    // Reads the secure LOCATION_MODE setting. Any mode other than off counts as enabled, and a
    // missing setting counts as disabled, which leads to the settings prompt.
    private fun isLocationEnabled(): Boolean {
        try {
            val locationMode = Settings.Secure.getInt(getContext().contentResolver, Settings.Secure.LOCATION_MODE)
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    // Each call builds a new WeatherSearch and returns at once; the result comes back through
    // onWeatherLiveSearched on this view.
    private fun initWeather(context: Context, city: String) {
        val query = WeatherSearchQuery(city, 1)

        val weatherSearch = WeatherSearch(context)
        weatherSearch.setOnWeatherSearchListener(this)
        weatherSearch.query = query
        weatherSearch.searchWeatherAsyn() //异步搜索
    }

    // A plain substring test used by the classification below.
    private fun SearString(parent: String, child: String): Boolean {
        return parent.contains(child)
    }

    // Returns the same list object, not a copy. When the last report was not OK, the list is
    // emptied first, so callers get an empty list instead of stale entries.
    fun getDataReport(): ArrayList<String> {
        if (isOkReport) {
            return weatherList
        } else {
            weatherList.clear()
            return weatherList
        }
    }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {

        // The list is cleared before the result is checked, so a failed search leaves it empty
        // while the views keep their last values.
        weatherList.clear()

        // Only rCode 1000 counts as success. Any other code, or a null live result, marks the
        // report as not OK.
        if (rCode == 1000) {
            if (weatherLiveResult?.liveResult != null) {
                isOkReport = true
                val weatherlive = weatherLiveResult.liveResult
                val weather = weatherlive.weather
                // Branch order matters, because the first keyword found wins. The rain branch
                // skips the two compound rain labels, so a description containing 阵雨 falls through
                // to the showery branch. Anything that matches no keyword is shown with the cloud
                // icon.
                if (SearString(weather, "晴")) {
                    weatherList.add("晴")
                    view_weather_tv.text = "晴"
                    view_weather_img.setImageResource(R.mipmap.icon_weather_sun)
                } else if (SearString(weather, "雨") && !SearString(weather, "阵雨") && !SearString(weather, "暴雨")) {
                    weatherList.add("雨")
                    view_weather_tv.text = "雨"
                    view_weather_img.setImageResource(R.mipmap.icon_weather_rain)
                } else if (SearString(weather, "阵雨")) {
                    weatherList.add("阵雨")
                    view_weather_tv.text = "阵雨"
                    view_weather_img.setImageResource(R.mipmap.icon_weather_showery)
                } else if (SearString(weather, "暴雨")) {
                    weatherList.add("暴雨")
                    view_weather_tv.text = "暴雨"
                    view_weather_img.setImageResource(R.mipmap.icon_weather_torrential)
                } else if (SearString(weather, "雪")) {
                    weatherList.add("雪")
                    view_weather_tv.text = "雪"
                    view_weather_img.setImageResource(R.mipmap.icon_weather_snow)
                } else {
                    weatherList.add("阴")
                    view_weather_tv.text = "阴"
                    view_weather_img.setImageResource(R.mipmap.icon_weather_cloud)
                }
                view_weather_temperature.text = "${weatherlive.temperature}度"
                // These three are appended after the condition label in a fixed order, which gives
                // the four-entry list.
                weatherList.add("${weatherlive.temperature}度")
                weatherList.add("${weatherlive.windPower}级")
                weatherList.add("${weatherlive.humidity}%")
                view_weather_wind.text = "${weatherlive.windPower}级"
                view_weather_humidity.text = "${weatherlive.humidity}%"
                ToastUtil.show(getContext(), "获取天气成功")
            } else {
                isOkReport = false
                ToastUtil.show(getContext(), "未获取到天气情况")
            }
        } else {
            isOkReport = false
            ToastUtil.show(getContext(), "天气获取失败")
        }
    }

    override fun onWeatherForecastSearched(p0: LocalWeatherForecastResult?, p1: Int) {
        TODO("not implemented")
    }

    // Fills the views and the list from given values. Only the six labels listed pick an icon; any
    // other label changes the text but keeps the previous icon. The list is rebuilt in the same
    // four-slot order, and the report is marked OK.
    fun setWeather(weather: String, temperature: String, windy: String, humidity: String) {
        when (weather) {
            "晴" -> {
                view_weather_img.setImageResource(R.mipmap.icon_weather_sun)
            }
            "阴" -> {
                view_weather_img.setImageResource(R.mipmap.icon_weather_cloud)
            }
            "雨" -> {
                view_weather_img.setImageResource(R.mipmap.icon_weather_rain)
            }
            "雪" -> {
                view_weather_img.setImageResource(R.mipmap.icon_weather_snow)
            }
            "暴雨" -> {
                view_weather_img.setImageResource(R.mipmap.icon_weather_torrential)
            }
            "阵雨" -> {
                view_weather_img.setImageResource(R.mipmap.icon_weather_showery)
            }
            else -> {
            }
        }
        view_weather_tv.text = weather
        view_weather_temperature.text = temperature
        view_weather_wind.text = windy
        view_weather_humidity.text = humidity

        isOkReport = true
        weatherList.clear()
        weatherList.add(weather)
        weatherList.add(temperature)
        weatherList.add(windy)
        weatherList.add(humidity)
    }

    // Shared by every instance and readable from other code. Only onLocationChanged writes these
    // values, and city is what both search paths query.
    companion object {
        var lat = 0.0
        var lon = 0.0
        var addr = ""
        var province = ""
        var city = ""
    }
}
