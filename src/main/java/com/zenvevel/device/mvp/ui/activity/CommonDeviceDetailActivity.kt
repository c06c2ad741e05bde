/*
 * Shows one device's details, fetched by the "id" extra, and for devices of type 1 also its latest
 * maintenance record. initData asks the presenter for the device, and the presenter replies
 * through setData, which stores the entity and fills the views. For type 1 devices, initViewValue
 * then asks for the maintenance list, which comes back through setMaintainList and is kept in
 * historyList. Each click first runs a permission check. It then opens an edit screen chosen by
 * device type, or the maintenance history screen if historyList is not empty.
 */
package com.zenvevel.device.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerCommonDeviceDetailComponent
import com.zenvevel.device.di.module.CommonDeviceDetailModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.mvp.presenter.CommonDeviceDetailPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_common_device_detail.*
import javax.inject.Inject

class CommonDeviceDetailActivity : IBaseActivity<CommonDeviceDetailPresenter>(), CommonDeviceDetailContract.View {

    /**
     * Null until the presenter calls setData. Every view value and both click handlers read the
     * device from here.
     */
    private var deviceInfo: DeviceE? = null

    /**
     * Starts empty and is replaced only in setMaintainList, so the history button shows the
     * no-history toast until a maintenance list has arrived.
     */
    private var historyList: List<DeviceMaintainE> = emptyList()

    @Inject
    lateinit var adapterOperatorDetail: AdapterOperatorDetail

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCommonDeviceDetailComponent.builder()
                .appComponent(appComponent)
                .commonDeviceDetailModule(CommonDeviceDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int  = R.layout.device_activity_common_device_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.device_detail)
        // If the "id" extra is missing, 0 is still sent to the presenter as the device id.
        mPresenter?.queryEquipmentDevice(intent.getIntExtra("id", 0))
    }

    private fun initViewValue() {
        tvOrgan.text = deviceInfo?.organ
        tvDeviceId.text = deviceInfo?.device_serial
        tvDeviceName.text = deviceInfo?.device_name
        tvFactory.text = deviceInfo?.device_manufacturer
        tvModel.text = deviceInfo?.device_model
        tvInDate.text = deviceInfo?.device_in_date
        tvOutDate.text = deviceInfo?.device_out_date
        // Type 1 shows the nursing block and loads maintenance records. Any other type, including
        // a null deviceInfo or type, shows calibration and expiry dates instead.
        if (deviceInfo?.device_type == 1){
            nursingInfo.visibility = View.VISIBLE
            rlTime.visibility = View.GONE

            // The !! throws if device_id is null. The reply arrives later through setMaintainList.
            mPresenter?.queryEquipmentMaintain(deviceInfo?.device_id!!,page )

        }else{
            nursingInfo.visibility = View.GONE
            rlTime.visibility = View.VISIBLE

            tvCalibrationTime.text = deviceInfo?.device_calibration_date
            tvExpireTime.text = deviceInfo?.device_expired_date
        }

        val picUrls = ArrayList<String>()
        // The !! throws if device_pic_list is null. An empty list leaves picUrls empty, which
        // hides the picture view below.
        deviceInfo?.device_pic_list!!.forEach {
            picUrls.add(it.url)
        }
        if (picUrls.isEmpty()){
            picList.visibility = View.GONE
        }else{
            picList.addItem(picUrls)
        }

        listOperator.layoutManager = LinearLayoutManager(this)
        // The adapter is filled before it is attached, so the list draws the operators as soon as
        // it is set.
        adapterOperatorDetail.setNewData(deviceInfo?.operator_list)
        listOperator.adapter = adapterOperatorDetail
    }

    fun btnClick(view: View) {
        when(view.id){
            R.id.ivEdit -> {
                PermissionOperateUtil.queryPermission(this,
                        PermissionOperateUtil.ModuleParentEng.EquipmentDevice,
                        PermissionOperateUtil.Action.UPDATE
                ) { state ->
                    if (state){
                        // Picks the edit screen by the same type rule as initViewValue: type 1
                        // goes to CommonDeviceAddActivity and any other type to
                        // SpecialDeviceAddActivity. Both get functionType 3 and the whole device.
                        if (deviceInfo?.device_type == 1) {
                            launchActivity(Intent(this, CommonDeviceAddActivity::class.java)
                                    .putExtra("functionType", 3)
                                    .putExtra("deviceInfo", deviceInfo))
                        } else {
                            launchActivity(Intent(this, SpecialDeviceAddActivity::class.java)
                                    .putExtra("functionType", 3)
                                    .putExtra("deviceInfo", deviceInfo))
                        }
                    }
                }
            }
            R.id.tvNursingHistory -> {
                PermissionOperateUtil.queryPermission(this,
                        PermissionOperateUtil.ModuleParentEng.EquipmentMaintain,
                        PermissionOperateUtil.Action.QUERY
                ) { state ->
                    if (state){
                        // Only lists received through setMaintainList count, so a device that is
                        // not type 1 always gets the toast here.
                        if (historyList.isNotEmpty()) {
                            launchActivity(Intent(this, IncubationRecordsActivity::class.java)
                                    .putExtra("id", deviceInfo?.device_id))
                        } else {
                            ToastUtil.show(this, getString(R.string.device_no_nursing_history))
                        }
                    }
                }
            }

        }
    }

    override fun setData(entity: DeviceE) {
        deviceInfo = entity
        initViewValue()
    }

    override fun setMaintainList(list: List<DeviceMaintainE>) {
        historyList = list
        // Only the first element is displayed. On an empty list, three fields get a fixed
        // placeholder text, while the next check time falls back to the device's own
        // device_next_check_time.
        if (list.isNotEmpty()) {
            val entity = list[0]
            tvCaretaker.text = entity.maintain_checker
            tvNursingTime.text = entity.maintain_check_time
            tvNextTime.text = entity.maintain_next_check_time
            tvNursingContent.text = entity.maintain_check_content
        } else {
            tvCaretaker.text = "暂无"
            tvNursingTime.text = "暂无"
            tvNextTime.text = deviceInfo?.device_next_check_time
            tvNursingContent.text = "暂无"

        }
    }


}
