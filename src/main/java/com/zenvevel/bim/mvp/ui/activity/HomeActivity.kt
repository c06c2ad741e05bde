/*
 * Shows bridge units as markers on a map and in a side drawer list, and lets the user open an info
 * panel for one unit or launch BIM, document and locate screens. initData sets up the map and
 * list, then asks the presenter for units; the presenter answers through updateUnit, which fills
 * the list and builds one marker per parseable unit. Tapping a marker or a list row goes through
 * onMarkerClick, which highlights the marker, fills the panel and slides it up with switchBim or a
 * ValueAnimator. The fields selectMarker, bimIsShowing and animator hold the selection and panel
 * state shared by these paths, the map click listener and onBackPressed. btnClick routes toolbar
 * buttons to map-type changes or to launches of UnityActivity that are gated by permission checks.
 */
package com.zenvevel.bim.mvp.ui.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory.fromView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.bim.R
import com.zenvevel.bim.di.component.DaggerHomeComponent
import com.zenvevel.bim.di.module.HomeModule
import com.zenvevel.bim.mvp.contract.HomeContract
import com.zenvevel.bim.mvp.layer.BimLayer
import com.zenvevel.bim.mvp.presenter.HomePresenter
import com.zenvevel.bim.mvp.ui.adapter.AdapterUnit
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.AMapUtil
import com.zenvevel.common.util.AppLog
import com.zenvevel.common.util.KmlUtils2
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.MapMarkerView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.bim_activity_home.*
import me.jessyan.autosize.utils.AutoSizeUtils

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, AMap.OnMarkerClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Builds the Dagger component from the app component and a HomeModule bound to this view, then
     * injects into this activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent
            .builder()
            .appComponent(appComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    /**
     * Assigned in initData and used later by btnClick, initKml and addMarker, so none of them may
     * run before initData.
     */
    private lateinit var aMap: AMap

    private lateinit var adapterUnit: AdapterUnit
    /**
     * Assigned only in addMarker, so until the first updateUnit it is uninitialized and reading it
     * throws. Each marker carries its BridgeUnitE as its object.
     */
    private lateinit var markers: MutableList<Marker>

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.bim_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.bim_home_title)

        // The MapView has to receive onCreate before mapView.map is read on the next line.
        mapView.onCreate(savedInstanceState)

        aMap = mapView.map
        // Any tap on the map background closes the info panel if it is open.
        aMap.setOnMapClickListener(object : AMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                if (bimIsShowing) {
                    switchBim()
                }
            }

        })
        aMap.setOnMarkerClickListener(this)
        val uiSettings = aMap.uiSettings
        uiSettings.isGestureScaleByMapCenter = true
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isScaleControlsEnabled = false
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isZoomControlsEnabled = false

        uiSettings.setLogoBottomMargin(-200)

        adapterUnit = AdapterUnit()
        adapterUnit.onItemClickListener = this
        with(listViewPrj) {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = adapterUnit
            setHasFixedSize(true)
        }

        // Centers the camera on a fixed point at zoom 12 before any unit data arrives. The
        // presenter request comes last so updateUnit finds adapterUnit and aMap ready.
        AMapUtil.toLanLng(
            aMap,
            LatLng(39.1639, 117.746),
            12
        )
        // If mPresenter is null, no units are requested and the map stays empty.
        mPresenter?.getUnitProject()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Listeners are removed before end() so the final animation frame does not write to views
     * being torn down. The KML runnable is stopped only if its thread is still alive.
     */
    override fun onDestroy() {
        mapView.onDestroy()
        animator?.removeAllUpdateListeners()
        animator?.end()
        myThread?.run {
            if (isAlive) {
                myRunnable?.stopThread()
            }
        }
        myThread = null
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Back closes the drawer first, then the info panel, and only then leaves the activity.
     */
    override fun onBackPressed() {
        when {
            drawer.isDrawerOpen(GravityCompat.END) -> {
                drawer.closeDrawer(GravityCompat.END)
            }
            bimIsShowing -> {
                switchBim()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * The marker currently drawn as selected. btnBim reads its unit to build the launch intent.
     */
    private var selectMarker: Marker? = null
    /**
     * Always returns true, which marks the click as consumed so the map does not run its default
     * marker handling. Markers whose object is not a BridgeUnitE are ignored.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (marker != null) {
            if (marker.getObject() is BridgeUnitE) {
                // Clicking the already selected marker while the panel is open changes nothing, so
                // the panel is not toggled again.
                if (marker != selectMarker || !bimIsShowing) {
                    // Redraws the previously selected marker with its unselected icon before the
                    // selection moves.
                    if (selectMarker != null) {
                        val unit0 = selectMarker!!.getObject() as BridgeUnitE
                        selectMarker?.setIcon(
                            fromView(
                                MapMarkerView(
                                    baseContext,
                                    unit0.bridge_unit_type,
                                    unit0.bridge_unit_name,
                                    false
                                )
                            )
                        )
                    }
                    selectMarker = marker
                    val unit = marker.getObject() as BridgeUnitE

                    // Captured before the visibility changes below, because the panel height
                    // depends on whether the BIM button shows.
                    val lastIsBim = btnBim.visibility == View.VISIBLE
                    if (unit.bridge_unit_is_bim == 1) {
                        btnBim.visibility = View.VISIBLE
                    } else {
                        btnBim.visibility = View.GONE
                    }

                    tvInfoName.text = unit.bridge_unit_name
                    tvLen.text = "${unit.bridge_unit_pile_length}米"
                    // For example, prefix "K", start 12 and 300, end 12 and 850 gives
                    // "K12+300——K12+850".
                    tvZh.text =
                        "${unit.bridge_unit_pile_prefix}${unit.bridge_unit_pile_start_kilo}+${unit.bridge_unit_pile_start_meter}——${unit.bridge_unit_pile_prefix}${unit.bridge_unit_pile_end_kilo}+${unit.bridge_unit_pile_end_meter}"

                    selectMarker?.setIcon(
                        fromView(
                            MapMarkerView(
                                baseContext,
                                unit.bridge_unit_type,
                                unit.bridge_unit_name,
                                true
                            )
                        )
                    )

                    val currentIsBim = unit.bridge_unit_is_bim == 1
                    if (!bimIsShowing) {
                        switchBim()
                    } else {
                        // The info panel height changes with the BIM button, so move it to the new offset
                        if (lastIsBim != currentIsBim) {
                            // For a BIM unit the offset is mm2px(484) plus the side margin, and
                            // otherwise mm2px(204) plus the margin.
                            val offset =
                                AutoSizeUtils.mm2px(
                                    baseContext,
                                    if (currentIsBim) 484f else 204f
                                ) + resources.getDimensionPixelSize(R.dimen.margin_left_right)

                            // Cancels any running slide so two animators do not both write
                            // translationY.
                            animator?.cancel()
                            // Starts from the current translationY rather than 0, so the panel
                            // moves straight from its old height to the new one.
                            val animator = ValueAnimator.ofInt(layoutBim.translationY.toInt() , -offset)
                            this.animator = animator
                            animator.addUpdateListener {
                                val value = it.getAnimatedValue() as Int
                                layoutBim.translationY = value.toFloat()
                                btnLocate.translationY = value.toFloat()
                            }
                            animator.duration = 500
                            animator.start()
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Closes the drawer, then selects the row's unit exactly as if its marker had been tapped. A
     * null result from firstOrNull is ignored by onMarkerClick.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        drawer.closeDrawer(GravityCompat.END)
        try {
            // The catch covers markers not yet set before the first updateUnit. Units whose
            // coordinates failed to parse have no marker, so the marker is found by its unit.
            val unit = adapterUnit.getItem(position)
            onMarkerClick(markers.firstOrNull { it.getObject() === unit })
        } catch (e: Exception) {
            AppLog.e("获取marker失败")
        }

    }

    /**
     * The most recent panel animator, kept so it can be cancelled or ended.
     */
    private var animator: ValueAnimator? = null
    /**
     * True while the info panel is slid up. switchBim flips it as soon as the animation starts,
     * not when it ends.
     */
    private var bimIsShowing = false

    /**
     * Dispatches on the clicked view's id. Several branches launch UnityActivity with a "command"
     * extra and run only when the permission query passes true to its callback.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.btnSummary -> {
                // Keeps the new layer in the layer field and shows it.
                layer =
                    BimLayer(this)
                layer?.showBimLayer()
            }
            R.id.btnMenu -> {
                if (!drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.openDrawer(GravityCompat.END)
                }
            }
            R.id.btnMap -> {
                // Toggles between satellite and normal map types. Any type other than satellite
                // switches to satellite.
                if (aMap.mapType == AMap.MAP_TYPE_SATELLITE) {
                    aMap.mapType = AMap.MAP_TYPE_NORMAL
                } else {
                    aMap.mapType = AMap.MAP_TYPE_SATELLITE
                }
            }
            R.id.btnTraffic -> {
                // Traffic is shown on the normal map, so the type is forced to normal before
                // traffic is toggled.
                if (aMap.mapType != AMap.MAP_TYPE_NORMAL) {
                    aMap.mapType = AMap.MAP_TYPE_NORMAL
                }
                aMap.isTrafficEnabled = !aMap.isTrafficEnabled
            }
            R.id.btnCar -> {

            }
            R.id.btnBt -> {
                PermissionOperateUtil.queryPermission(
                    baseContext,
                    PermissionOperateUtil.ModuleParentEng.BIM_GIS,
                    PermissionOperateUtil.Action.QUERY
                ) { flg ->
                    if (flg) {
                        val intent = Intent(this@HomeActivity, UnityActivity::class.java)
                        intent.putExtra("command", "6000")
                        launchActivity(intent)
                    }
                }

            }
            R.id.btnPdf -> {
                PermissionOperateUtil.queryPermission(
                    baseContext,
                    PermissionOperateUtil.ModuleParentEng.ProjectInfoProjectDoc,
                    PermissionOperateUtil.Action.QUERY
                ) { flg ->
                    if (flg) {
                        NavigateUtil.navigation(this@HomeActivity, "/pdf/HomeActivity")
                    }
                }
            }
            R.id.btnLocate -> {
                val networkType = DeviceUtils.getNetworkType(baseContext)
                // A network type of 0 is treated as no connection, and the user only sees a toast.
                if (networkType == 0) {
                    ToastUtil.show(baseContext, R.string.no_network)
                } else {
                    PermissionOperateUtil.queryPermission(
                        baseContext,
                        PermissionOperateUtil.ModuleParentEng.BIM_GIS,
                        PermissionOperateUtil.Action.QUERY
                    ) queryPermission@{ flg ->
                        if (flg) {
                            val intent = Intent(this@HomeActivity, UnityActivity::class.java)
                            intent.putExtra("command", "1000")
                            // Network type 1 opens directly; any other type asks for confirmation first
                            when (networkType) {
                                1 -> {

                                }
                                else -> {
                                    val msg = getString(R.string.bim_load_tip)
                                    DialogUtil.showDialog(
                                        this@HomeActivity,
                                        msg,
                                        object : DialogUtil.ConfirmListener {
                                            override fun onConfirm() {
                                                launchActivity(intent)
                                            }
                                        }
                                    )
                                    // Returning here skips the direct launch below, so on this
                                    // path the activity opens only from the dialog's confirm.
                                    return@queryPermission
                                }
                            }
                            launchActivity(intent)
                        }
                    }
                }
            }
            R.id.btnBim -> {
                PermissionOperateUtil.queryPermission(
                    baseContext,
                    PermissionOperateUtil.ModuleParentEng.BIM_GIS,
                    PermissionOperateUtil.Action.QUERY
                ) { flg ->
                    if (flg) {
                        // Passes the selected marker's unit id as a string extra.
                        val unit = selectMarker!!.getObject() as BridgeUnitE
                        val intent = Intent(this@HomeActivity, UnityActivity::class.java)
                        intent.putExtra("command", "7000")
                        intent.putExtra("id", unit.bridge_unit_id.toString())
                        launchActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Slides the panel and the locate button together between 0 and -offset over 500 ms. The
     * offset follows the current BIM button visibility. For example, opening runs 0 to -offset and
     * closing reverses from -offset back to 0.
     */
    private fun switchBim() {
        val offset = AutoSizeUtils.mm2px(
            baseContext,
            if (btnBim.visibility == View.VISIBLE) 484f else 204f
        ) + resources.getDimensionPixelSize(R.dimen.margin_left_right)

        // A new animator is made on every call, so a reverse always starts from -offset whatever
        // translationY currently is.
        animator = ValueAnimator.ofInt(0, -offset)
        animator?.addUpdateListener {
            val value = it.getAnimatedValue() as Int
            layoutBim.translationY = value.toFloat()
            btnLocate.translationY = value.toFloat()
        }
        animator?.duration = 500
        if (bimIsShowing) {
            animator?.reverse()
        } else {
            animator?.start()
        }
        bimIsShowing = !bimIsShowing
    }

    /**
     * The latest BimLayer created by the summary button.
     */
    private var layer: BimLayer? = null
    override fun useFragment(): Boolean {
        return true
    }

    /**
     * Held so onDestroy can check whether the KML thread is alive and stop its runnable.
     */
    private var myThread: Thread? = null
    private var myRunnable: KmlThread? = null

    /**
     * Holds the map and context through weak references so the background runnable does not keep
     * them from being collected. run draws the lines from "g360.kml" through KmlUtils2 once.
     */
    private class KmlThread(
        aMap: AMap,
        context: Context
    ) :
        Runnable {

        /**
         * Checked once at the start of run, so stopThread has an effect only if it is called
         * before run begins.
         */
        private var stopFlag = true
        private val aMap: WeakReference<AMap> = WeakReference<AMap>(aMap)
        private val context: WeakReference<Context> = WeakReference<Context>(context)

        override fun run() {
            if (stopFlag) {
                // The get()!! calls throw if the map or context has been collected before run
                // starts.
                val kmlUtils2 = KmlUtils2(
                    aMap.get()!!,
                    context.get()!!
                )
                kmlUtils2.addLine("g360.kml")
            }
        }

        fun stopThread() {
            stopFlag = false
        }
    }

    /**
     * Creates the runnable and starts it on a new thread, keeping both references for onDestroy.
     */
    private fun initKml() {
        myRunnable =
            KmlThread(
                aMap,
                baseContext
            )
        myThread = Thread(myRunnable)
        myThread!!.start()
    }

    private fun addMarker(data: MutableList<BridgeUnitE>) {
        markers = mutableListOf()
        data.forEach {
            try {
                val latLng =
                    LatLng(it.bridge_unit_latitude.toDouble(), it.bridge_unit_longitude.toDouble())
                val marker = AMapUtil.addMarker(
                    aMap,
                    latLng,
                    fromView(
                        MapMarkerView(baseContext, it.bridge_unit_type, it.bridge_unit_name, false)
                    )
                )
                // Attaching the unit lets onMarkerClick and onItemClick map a marker back to its
                // BridgeUnitE.
                marker.setObject(it)
                markers.add(marker)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Called with the unit list for this view. The list is filled before the markers so the drawer
     * shows every unit, even those without a marker.
     */
    override fun updateUnit(data: MutableList<BridgeUnitE>) {
        adapterUnit.setNewData(data)

        addMarker(data)
    }
}
