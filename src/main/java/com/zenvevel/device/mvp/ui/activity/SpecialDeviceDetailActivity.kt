/*
 * Shows the details of one device that arrives in the launching Intent under "deviceInfo" and
 * offers an edit action for it. Dagger fills the operator adapter in setupActivityComponent, and
 * that must happen before initViewValue reads the lateinit field. initData changes which sections
 * of the layout are visible, then initViewValue copies the device's fields, picture URLs and
 * operator list into the views. btnClick passes the same device object on to
 * SpecialDeviceAddActivity once the update permission is granted.
 */
package com.zenvevel.device.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerSpecialDeviceDetailComponent
import com.zenvevel.device.di.module.SpecialDeviceDetailModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.SpecialDeviceDetailContract
import com.zenvevel.device.mvp.presenter.SpecialDeviceDetailPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

class SpecialDeviceDetailActivity : IBaseActivity<SpecialDeviceDetailPresenter>(), SpecialDeviceDetailContract.View {

    /**
     * Set only by inject() in setupActivityComponent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adapterOperatorDetail: AdapterOperatorDetail
    /**
     * Filled from the Intent in initViewValue and passed on unchanged to the edit screen in
     * btnClick.
     */
    private var deviceInfo: DeviceE? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Combines the app-wide component with a module that wraps this view, then injects this
        // activity's @Inject fields.
        DaggerSpecialDeviceDetailComponent.builder()
                .appComponent(appComponent)
                .specialDeviceDetailModule(SpecialDeviceDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        // Returns the layout resource id instead of inflating a view here.
        return R.layout.device_activity_common_device_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.device_detail_special)
        // The layout contains both a nursing card and a time row; this screen hides the first and
        // shows the second.
        findViewById<CardView>(R.id.nursingInfo).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlTime).visibility = View.VISIBLE
        initViewValue()
    }

    private fun initViewValue() {
        // Casting to the non-null DeviceE throws when the extra is missing, so the screen needs a
        // Parcelable device in the Intent.
        deviceInfo = intent.getParcelableExtra<DeviceE>("deviceInfo") as DeviceE

        // Each field is copied as it is; a null field shows as empty text.
        findViewById<TextView>(R.id.tvOrgan).text = deviceInfo?.organ
        findViewById<TextView>(R.id.tvDeviceId).text = deviceInfo?.device_serial
        findViewById<TextView>(R.id.tvDeviceName).text = deviceInfo?.device_name
        findViewById<TextView>(R.id.tvFactory).text = deviceInfo?.device_manufacturer
        findViewById<TextView>(R.id.tvModel).text = deviceInfo?.device_model
        findViewById<TextView>(R.id.tvInDate).text = deviceInfo?.device_in_date
        findViewById<TextView>(R.id.tvOutDate).text = deviceInfo?.device_out_date
        findViewById<TextView>(R.id.tvCalibrationTime).text = deviceInfo?.device_calibration_date
        findViewById<TextView>(R.id.tvExpireTime).text = deviceInfo?.device_expired_date
        val picList = ArrayList<String>()

        // The !! throws if device_pic_list is null, while an empty list leaves picList empty and
        // hides the picker below.
        deviceInfo?.device_pic_list!!.forEach {
            picList.add(it.url)
        }
        if (picList.isEmpty()) {
            findViewById<PhotoPicker>(R.id.picList).visibility = View.GONE
        } else {
            // All URLs go to the picker in a single call.
            findViewById<PhotoPicker>(R.id.picList).addItem(picList)
        }
        findViewById<RecyclerView>(R.id.listOperator).layoutManager = LinearLayoutManager(this)
        // setNewData replaces the adapter's rows with the operator list; the RecyclerView gets its
        // layout manager before it gets its adapter.
        adapterOperatorDetail.setNewData(deviceInfo?.operator_list)
        findViewById<RecyclerView>(R.id.listOperator).adapter = adapterOperatorDetail
    }

    /**
     * Only ivEdit is handled; clicks from any other view id do nothing.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.ivEdit -> {
                PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.EquipmentDevice, PermissionOperateUtil.Action.UPDATE) {
                    if (it) {
                        // Runs only when the permission callback reports true, and hands over
                        // functionType 3 together with the current deviceInfo.
                        launchActivity(Intent(this, SpecialDeviceAddActivity::class.java)
                                .putExtra("functionType", 3)
                                .putExtra("deviceInfo", deviceInfo))
                    }
                }
            }
        }
    }
}
