/*
 * initData reads the device id and asks the presenter for the device and its full history; setData
 * and setMaintainList receive the results and fill the operator and history lists. The add form
 * stays hidden until the right title button confirms the upload permission. submit checks the four
 * fields in screen order and hands them to the presenter; uploadSuccess then hides and clears the
 * form, tells the common device list to reload and fetches the history again.
 */
package com.zenvevel.device.mvp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerIncubationAddComponent
import com.zenvevel.device.di.module.IncubationAddModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.mvp.presenter.IncubationAddPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterMaintain
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.device_activity_incubation_records.*
import org.simple.eventbus.EventBus
import javax.inject.Inject

/**
 * 保养记录: the maintenance history of the device "id" (the latest first) with its operators; with
 * the maintenance upload permission a new entry is logged here (time, caretaker, next time,
 * content), after which the history reloads and the device lists refresh.
 */
class IncubationRecordsActivity : IBaseActivity<IncubationAddPresenter>(), IncubationAddContract.View {
    /**
     * Filled by Dagger through inject(this) in setupActivityComponent; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adapterOperatorDetail: AdapterOperatorDetail

    /**
     * setMaintainList replaces its whole data set, so the reload after an upload shows the new
     * history without duplicating rows.
     */
    private val adapterMaintain = AdapterMaintain()
    /**
     * Set once from the intent and reused by both reads, the upload and the reload.
     */
    private var deviceId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Passing this activity into the module makes it the View that receives setData,
        // setMaintainList and uploadSuccess.
        DaggerIncubationAddComponent.builder()
                .appComponent(appComponent)
                .incubationAddModule(IncubationAddModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.device_activity_incubation_records

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.device_nursing_history)
        // With no "id" extra this stays 0 and every request is sent for device 0.
        deviceId = intent.getIntExtra("id", 0)
        listOperator.layoutManager = LinearLayoutManager(this)
        listOperator.adapter = adapterOperatorDetail
        listMaintain.layoutManager = LinearLayoutManager(this)
        listMaintain.adapter = adapterMaintain
        mPresenter?.queryEquipmentDevice(deviceId)
        // The same (deviceId, -1) arguments are used again in uploadSuccess, so both loads request
        // the same history.
        mPresenter?.queryEquipmentMaintain(deviceId, -1)
    }

    fun btnClick(view: View) {
        when (view.id) {
            // On a false answer the callback does nothing and the form stays hidden.
            R.id.tvRight -> PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.EquipmentMaintain,
                    PermissionOperateUtil.Action.UPLOAD) { has ->
                if (has) addNursing.visibility = View.VISIBLE
            }
            // A null date from the picker leaves the field empty, which submit then rejects.
            R.id.tvNursingTime1 -> pickDate { tvNursingTime1.text = it }
            R.id.tvNextNursingTime1 -> pickDate { tvNextNursingTime1.text = it }
            R.id.btnSubmit -> submit()
        }
    }

    private fun pickDate(onDate: (String?) -> Unit) {
        DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { _, _, date -> onDate(date) }, needTime = false)
    }

    private fun submit() {
        // Stops at the first gap in screen order: with a time picked but the caretaker blank, the
        // toast asks for the caretaker and the later fields are not checked. Picked dates need
        // only be non-empty; typed fields must be non-blank.
        val missing = when {
            tvNursingTime1.text.isNullOrEmpty() -> R.string.device_select_nursing_time
            etCaretaker1.text.isNullOrBlank() -> R.string.device_input_caretaker
            tvNextNursingTime1.text.isNullOrEmpty() -> R.string.device_select_next_time
            etNursingContent1.text.isNullOrBlank() -> R.string.device_input_nursing_content
            else -> 0
        }
        // 0 means all four fields passed, since no resource id is 0.
        if (missing != 0) {
            ToastUtil.show(this, getString(missing))
            return
        }
        // Typed fields are trimmed; picked dates are sent exactly as displayed.
        mPresenter?.uploadEquipmentMaintain(deviceId, tvNursingTime1.text.toString(), etCaretaker1.text.toString().trim(),
                tvNextNursingTime1.text.toString(), etNursingContent1.text.toString().trim())
    }

    override fun setData(entity: DeviceE) {
        tvDeviceName.text = entity.device_name
        tvDeviceId.text = entity.device_serial
        // Replaces any earlier operator rows with this device's list.
        adapterOperatorDetail.setNewData(entity.operator_list)
    }

    override fun setMaintainList(list: List<DeviceMaintainE>) {
        adapterMaintain.setNewData(list)
    }

    override fun uploadSuccess() {
        ToastUtil.show(this, getString(R.string.submit_success))
        addNursing.visibility = View.GONE
        // Clearing all four fields makes an immediate second submit fail validation instead of
        // sending the same entry again.
        listOf(tvNursingTime1, etCaretaker1, tvNextNursingTime1, etNursingContent1).forEach { it.text = "" }
        // CommonDeviceFragment subscribes to this tag and reloads its list; its handler ignores
        // the value 1.
        EventBus.getDefault().post(1, "update_common_device")
        // Fetches the history again so the new entry appears.
        mPresenter?.queryEquipmentMaintain(deviceId, -1)
    }
}
