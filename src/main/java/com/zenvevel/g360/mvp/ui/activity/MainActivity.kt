/*
 * Shows the app's home screen: a map centred on the project with unit and project markers, a grid
 * of module shortcuts, person and device counts, a project time-left bar and a progress bar, and
 * an update prompt. initData sets up the map and grid, then asks the presenter for progress,
 * project info and version, and the presenter answers through the update and set callbacks. Every
 * map lifecycle event is passed on to mapView, and onResume re-fetches the counts and the
 * new-message dot on each return to the screen. Navigation to other modules goes through a
 * permission query first, and only a granted result opens the route.
 */
package com.zenvevel.g360.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.manager.DownloadManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.AMapUtil
import com.zenvevel.common.util.CommonRequestUtils
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.KmlUtils2
import com.zenvevel.common.util.MsgUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.strToDate
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.Quadruple
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.SettingActivity
import com.zenvevel.common.widget.MapMarkerView
import com.zenvevel.g360.R
import com.zenvevel.g360.di.component.DaggerMainComponent
import com.zenvevel.g360.di.module.MainModule
import com.zenvevel.bim.entity.ProgressE
import com.zenvevel.g360.entity.ProjectInfoE
import com.zenvevel.g360.mvp.contract.MainContract
import com.zenvevel.g360.mvp.presenter.MainPresenter
import com.zenvevel.g360.mvp.ui.activity.adapter.AdapterMain
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.activity_main.*
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import org.json.JSONObject
import org.simple.eventbus.Subscriber

class MainActivity : IBaseActivity<MainPresenter>(), MainContract.View, BaseQuickAdapter.OnItemClickListener {

    private lateinit var aMap: AMap

    private var myRunnable: KmlThread? = null
    private var myThread: Thread? = null

    private var backTime: Long = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).mainModule(MainModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        // mapView.onCreate has to run before mapView.map is read below, because the map view
        // follows its host's lifecycle.
        mapView.onCreate(savedInstanceState)
        setTitle(R.string.app_name)

        aMap = mapView.map
        aMap.uiSettings.apply {
            isGestureScaleByMapCenter = true
            isMyLocationButtonEnabled = false
            isScaleControlsEnabled = false
            isTiltGesturesEnabled = false
            isZoomControlsEnabled = false
            logoBottomMargin = -200
        }

        listView.layoutManager = GridLayoutManager(baseContext, 3, GridLayoutManager.VERTICAL, false)
        // The grid shows the presenter's modules list, and onItemClick reads each entry back as a
        // Quadruple.
        val mAdapter = AdapterMain(mPresenter?.modules)
        mAdapter.setOnItemClickListener(this)
        listView.adapter = mAdapter

        AMapUtil.toLanLng(aMap, LatLng(39.1639, 117.746), 12)

        // This is called directly here, and again whenever the "update_main_head" event is posted.
        showHead()
        mPresenter?.getProjectProgress()
        mPresenter?.projectInfo
        mPresenter?.queryVersion()

        delMsg()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only on create, so the red dot and both counts are
        // refreshed each time the user comes back to this screen.
        CommonRequestUtils.getNewMsg(this, this) { hasNewMsg, _ ->
            redPoint.visibility = if (hasNewMsg) View.VISIBLE else View.GONE
        }

        mPresenter?.queryPersonCount()
        mPresenter?.queryDeviceCount()
        mapView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * This is the click handler for the BIM button, the avatar and the device and person tiles.
     * The device and person targets open only when the permission callback reports true.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnBim -> {
                NavigateUtil.navigation(this, "/bim/HomeActivity")
            }
            R.id.imageHead -> launchActivity(SettingActivity::class.java)
            R.id.deviceLayout -> {
                PermissionOperateUtil.queryPermission(
                    baseContext, PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it) NavigateUtil.navigation(this, "/device/HomeActivity")
                }
            }
            R.id.personLayout -> {
                PermissionOperateUtil.queryPermission(
                    baseContext, PermissionOperateUtil.ModuleParentEng.Account,
                    PermissionOperateUtil.Action.QUERY) {
                    if (it) NavigateUtil.navigation(this, "/personnel/HomeActivity")
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The third field holds the navigation route and the fourth holds the module whose QUERY
        // permission is checked before navigating.
        val any = adapter.data[position] as Quadruple<Int, Int, String, PermissionOperateUtil.ModuleParentEng>
        PermissionOperateUtil.queryPermission(baseContext, any.fourth,
                PermissionOperateUtil.Action.QUERY) {
            if (it) NavigateUtil.navigation(this, any.third)
        }
    }

    override fun onBackPressed() {
        // On the first press this only shows a tip and records the time. A second press within
        // 2000 ms falls through to the normal back behaviour and leaves the screen.
        if (System.currentTimeMillis() - backTime > 2000) {
            ToastUtil.show(baseContext, R.string.exit_tip)
            backTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updatePersonCount(count: Int) {
        tvPersonCount.text = count.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun setDeviceCount(count: Int) {
        tvDeviceCount.text = count.toString()
    }

    private fun initKml() {
        // The runnable only holds weak references to the map and context, and it is handed to a
        // new plain thread.
        myRunnable = KmlThread(aMap, baseContext)
        myThread = Thread(myRunnable)
        myThread?.start()
    }

    override fun updateUnit(data: MutableList<BridgeUnitE>) {
        data.forEach {
            // A unit whose latitude or longitude does not parse as a double is skipped, and the
            // remaining units still get markers.
            try {
                val bridgeLatitude = it.bridge_unit_latitude.toDouble()
                val bridgeLongitude = it.bridge_unit_longitude.toDouble()

                val latLng = LatLng(bridgeLatitude, bridgeLongitude)
                val itemView = MapMarkerView(baseContext, it.bridge_unit_type, it.bridge_unit_name, false)
                val descriptor = BitmapDescriptorFactory.fromView(itemView)
                AMapUtil.addMarker(aMap, latLng, descriptor).apply {
                    // The marker keeps its BridgeUnitE so that code reading the marker can get the
                    // unit back.
                    `object` = it
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun updateProjectInfo(info: ProjectInfoE) {
        info.apply {
            try {
                // Dates such as "yyyy-MM-dd" become "yyyy/MM/dd" and are then cut to the first 7
                // characters, "yyyy/MM", which matches the pattern passed to TimeUtil below.
                var startTime = project_start.replace("-", "/")
                var endTime = project_end.replace("-", "/")
                if (startTime.length > 7) {
                    startTime = startTime.substring(0, 7)
                }
                if (endTime.length > 7) {
                    endTime = endTime.substring(0, 7)
                }
                tvTimeLimitProject.text = "$startTime-$endTime"

                //1.计算总月数
                val allNum = TimeUtil.getTimeDiff(endTime, startTime, "yyyy/MM", "yyyy/MM")
                //2.计算剩余月数
                val residueNum = TimeUtil.getTimeDiff(endTime.strToDate("yyyy/MM")!!, Calendar.getInstance().time)
                //3.已用时间百分比
                val percent = if (residueNum < allNum) 100 * BigDecimal(allNum - residueNum).divide(BigDecimal(allNum), 3, RoundingMode.HALF_UP).toFloat() else 0f

                proResidue.updateAnimator(percent, "余" + residueNum + "月")

                // A missing latitude or longitude falls back to the same point used as the initial
                // map centre in initData.
                val earthLatLng = LatLng(project_lat.defaultValue("39.1639").toDouble(),
                        project_lng.defaultValue("117.746").toDouble())
                val descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_location)
                AMapUtil.addMarker(aMap, earthLatLng, descriptor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun updateProjectProgress(progressE: ProgressE) {
        // finished_percent drives both the bar value and its label, so a value of 42 shows as
        // "42%".
        proProgress.updateAnimator(progressE.finished_percent.toFloat(), progressE.finished_percent.toString() + "%")
    }

    override fun updateVersionInfo(versionInfo: VersionE) {
        // must_update == 1 makes the dialog mandatory, and the same flag also sets forced upgrade
        // on the download configuration. The APK is downloaded only from the dialog's confirm
        // callback.
        DialogUtil.showVersionUpdate(this, "发现新版本V${versionInfo.front_version}，更新内容如下：\n${versionInfo.content}",
                versionInfo.must_update == 1) {
            val updateConfiguration = UpdateConfiguration().setJumpInstallPage(true)
                    .setShowNotification(true).setShowBgdToast(false)
            updateConfiguration.setForcedUpgrade(versionInfo.must_update == 1)
            DownloadManager.getInstance(this)
                    .setApkName("g360.apk")
                    .setApkUrl(versionInfo.front_package)
                    .setSmallIcon(R.mipmap.app_logo_round)
                    .setConfiguration(updateConfiguration)
                    .download()
        }
    }

    /**
     * The default parameter lets initData call this without arguments, while the event bus calls
     * it with the posted object, which is ignored. The avatar loads only when a cached LoginE with
     * a non-null url exists.
     */
    @Subscriber(tag = "update_main_head")
    private fun showHead(t: Any? = null) {
        (DataHelper.getDeviceData(baseContext, "user") as LoginE?)?.url?.let {
            GlideUtil.display(baseContext, it, imageHead, R.mipmap.img_personal_mine)
        }
    }

    override fun useEventBus(): Boolean = true

    private fun delMsg() {
        // The extra is parsed as JSON and passed to MsgUtil, which handles the tapped push
        // message. A non-JSON value makes the JSONObject constructor throw, and nothing here
        // catches it.
        if (intent.hasExtra("pushMsg")) {
            val msg = intent.getStringExtra("pushMsg")
            val response = JSONObject(msg!!)
            MsgUtil.onMsgClickDeal(baseContext, response)
        }
    }

    /**
     * Loads "g360.kml" onto the map through KmlUtils2 off the main thread. It reaches the map and
     * context only through WeakReferences and dereferences them with !! when it runs.
     */
    private class KmlThread(aMap: AMap, context: Context) : Runnable {

        /**
         * The flag starts true. If stopThread runs before run, run skips the KML load entirely,
         * and clearing the flag later has no effect on a load already in progress.
         */
        private var stopFlag = true
        private val aMap: WeakReference<AMap> = WeakReference(aMap)
        private val context: WeakReference<Context> = WeakReference(context)

        override fun run() {
            if (stopFlag) {
                KmlUtils2(aMap.get()!!, context.get()!!).addLine("g360.kml")
            }
        }

        fun stopThread() {
            stopFlag = false
        }
    }
}
