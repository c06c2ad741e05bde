/*
 * Provides a screen that adds or edits one special device: it fills the form from a passed DeviceE
 * in edit mode, collects organ, dates, nameplate photos and a list of operators, and hands
 * everything to the presenter on submit. Operator rows live in adapterOperator; curPosition and
 * removeCurPosition carry the tapped row's position and the merge decision from onItemChildClick
 * through the person-picker result in onActivityResult. The in- and out-date pickers bound each
 * other through mMinOutTime and mMaxInTime. After the presenter reports success, an event is
 * posted and the screen closes itself after two seconds.
 */
package com.zenvevel.device.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.strToDate
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerSpecialDeviceAddComponent
import com.zenvevel.device.di.module.SpecialDeviceAddModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.OperatorE
import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.mvp.presenter.SpecialDeviceAddPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterOperator
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import kotlinx.android.synthetic.main.device_activity_common_device_add.*
import org.simple.eventbus.EventBus
import java.util.Calendar
import javax.inject.Inject

class SpecialDeviceAddActivity : IBaseActivity<SpecialDeviceAddPresenter>(),
    SpecialDeviceAddContract.View, BaseQuickAdapter.OnItemChildClickListener {

    @Inject
    lateinit var adapterOperator: AdapterOperator
    private var organId = 0          //单位id
    /**
     * Row index in adapterOperator that opened the person picker, read when result 2006 arrives.
     */
    private var curPosition = 0
    private var deviceId = 0     //设备id
    private var exitPic = ""//原有的图片
    /**
     * Read from the intent with default 0; only 1 takes the add path in initData, every other
     * value loads deviceInfo and shows the out-date row.
     */
    private var functionType = 1
    private var deviceInfo: DeviceE? = null
    /**
     * Set by removeDuplicates: true means the tapped row is replaced by the picked people, false
     * means they are inserted after it.
     */
    private var removeCurPosition = true

    /**
     * Lower bound for the out-date picker; in add mode it stays this unfilled array until an
     * in-date is chosen or loaded.
     */
    private var mMinOutTime: IntArray? = IntArray(3)
    /**
     * Upper bound for the in-date picker; null, so unbounded, until an out-date is picked.
     */
    private var mMaxInTime: IntArray? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSpecialDeviceAddComponent.builder().appComponent(appComponent)
            .specialDeviceAddModule(SpecialDeviceAddModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.device_activity_common_device_add

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)

        listOperator.layoutManager = LinearLayoutManager(this)
        adapterOperator.onItemChildClickListener = this
        listOperator.adapter = adapterOperator

        // Either branch leaves at least one operator row, so position 0 always exists for the
        // add/remove button in onItemChildClick.
        functionType = intent.getIntExtra("functionType", 0)
        if (functionType == 1) {
            setTitle(R.string.device_special_add)
            adapterOperator.addData(OperatorE())
        } else {
            setTitle(R.string.device_special_edit)
            llOutDate.visibility = View.VISIBLE
            divideLine1.visibility = View.VISIBLE
            initViewValue()
        }

        llCalibrationTime.visibility = View.VISIBLE//校准周期
        divideLine2.visibility = View.VISIBLE
        llExpireTime.visibility = View.VISIBLE//有效期
        divideLine3.visibility = View.VISIBLE
        rlNursingInfoDesc.visibility = View.GONE//保养信息描述
        nursingInfo.visibility = View.GONE//保养信息
    }

    private fun initViewValue() {
        deviceInfo = intent.getParcelableExtra<DeviceE>("deviceInfo") as DeviceE
        // Edit mode requires organ id, picture and id on the passed device; a missing one throws
        // here instead of submitting a zero id.
        organId = deviceInfo?.device_organ_id_union ?: throw NullPointerException()
        exitPic = deviceInfo?.device_pic ?: throw NullPointerException()
        deviceId = deviceInfo?.device_id ?: throw NullPointerException()

        tvOrgan.text = deviceInfo?.organ//单位
        etDeviceID.setText(deviceInfo?.device_serial)//设备编号
        etName.setText(deviceInfo?.device_name)//设备名称
        etFactory.setText(deviceInfo?.device_manufacturer)//生产厂家
        etModel.setText(deviceInfo?.device_model)//设备型号

        tvInDate.text = deviceInfo?.device_in_date//进场时间
        tvOutDate.text = deviceInfo?.device_out_date//退场时间
        tvCalibrationTime.text = deviceInfo?.device_calibration_date//校准周期
        tvExpireTime.text = deviceInfo?.device_expired_date//有效期

        // Seeds the out-date lower bound from the stored in-date so an edit cannot pick an
        // out-date before it.
        if (!deviceInfo?.device_in_date.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = (deviceInfo?.device_in_date ?: throw NullPointerException()).strToDate("yyyy-MM-dd") ?: throw NullPointerException()
            mMinOutTime?.set(0, calendar.get(Calendar.YEAR))
            // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3 to match the
            // picker's year, month, day layout.
            mMinOutTime?.set(1, calendar.get(Calendar.MONTH) + 1)
            mMinOutTime?.set(2, calendar.get(Calendar.DAY_OF_MONTH))
        }

        val tempList = ArrayList<String>()
        // Throws if the device has no picture list; each entry's url is shown in pictureList as an
        // existing nameplate photo.
        deviceInfo!!.device_pic_list!!.let { listP ->
            for (p in listP) {
                tempList.add(p.url)
            }
        }
        pictureList.addItem(tempList)//铭牌照片

        // An empty stored list still gets one blank row so the operator section is never empty.
        if (deviceInfo?.operator_list.isNullOrEmpty()) {//作业人员
            adapterOperator.addData(OperatorE())
        } else {
            adapterOperator.setNewData(deviceInfo?.operator_list)
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()//提交
            R.id.rlOrgan -> {//归属单位
                SectionUtil.showDialog(this, this, false) { s, i ->
                    tvOrgan.text = s
                    organId = i
                }
            }
            R.id.tvInDate -> showDatePickerDialog("inTime", null, mMaxInTime)    //进场时间
            R.id.tvOutDate -> showDatePickerDialog("outTime", mMinOutTime, null)    //退场时间
            R.id.tvCalibrationTime -> showDatePickerDialog("calibrationTime", null, null)    //校准周期
            R.id.tvExpireTime -> showDatePickerDialog("expireTime", null, null)    //有效期
        }
    }

    /**
     * Row children: tvOperator opens the person picker for that row, and rlOperate adds a row when
     * tapped on row 0 and removes the tapped row on any other row.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tvOperator -> {
                curPosition = position
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 2)?.navigation(this, 2006)
            }
            R.id.rlOperate -> //添加或删除
                if (position == 0) {
                    var judge = true
                    // A new blank row is only allowed once every existing row has a chosen person,
                    // that is account_id above 0.
                    for (operatorE in adapterOperator.data) {
                        if (operatorE.account_id <= 0) {//某一项未选择
                            judge = false
                            break
                        }
                    }

                    if (judge) {
                        adapterOperator.addData(OperatorE())
                    } else {
                        ToastUtil.show(this, getString(R.string.device_select_tips))
                    }
                } else adapterOperator.remove(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Codes 1013 and 2013 belong to the picture widget and are forwarded unchanged.
                1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)//图片
                2005 -> {//单位
                    if (data == null) return
                    // Returns quietly when no list came back; only the first selected organ is
                    // used.
                    val list: List<OrgEntity> = data.getSerializableExtra("data") as ArrayList<OrgEntity>? ?: return

                    val first = list[0]
                    tvOrgan.text = first.node.organ
                    organId = first.node.organ_id
                }
                2006 -> {//人员
                    val dataHashMap = data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
                    val tempList = ArrayList<PersonE>()
                    // Flattens all groups of the returned map into one list; order follows the
                    // map's key iteration.
                    for (k in dataHashMap.keys) {
                        dataHashMap[k]?.let { tempList.addAll(it) }
                    }

                    val operList = ArrayList<OperatorE>()
                    for (personE in tempList) {
                        operList.add(OperatorE(
                                personE.account ?: throw NullPointerException(),
                                personE.account_name ?: throw NullPointerException(),
                                personE.account_id))
                    }

                    // Must run before the branch below, because it sets removeCurPosition.
                    val removeDuplicates = removeDuplicates(operList)

                    if (removeDuplicates.isNotEmpty()) {
                        // Example: rows [A(5), blank(0)], curPosition 1, picked [B(7), A(5)]: no
                        // pick matches id 0, so the flag stays true, A is dropped as already
                        // present, the blank row is replaced and rows become [A, B]. Tapping A's
                        // row and picking [A, B] instead keeps A and gives [A, B, blank].
                        if (removeCurPosition) {
                            adapterOperator.remove(curPosition)
                            adapterOperator.addData(curPosition, removeDuplicates)
                        } else {
                            adapterOperator.addData(curPosition + 1, removeDuplicates)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutates and returns the same list, marking picks whose account_id is already in any adapter
     * row with exist and then dropping them.
     */
    private fun removeDuplicates(list: ArrayList<OperatorE>):ArrayList<OperatorE> {
        removeCurPosition = true
        // If any pick equals the tapped row's person, that row is kept and the picks go after it.
        for (i in list.indices){
            if (list[i].account_id == adapterOperator.data[curPosition].account_id) {
                removeCurPosition = false
                break
            }
        }

        for (i in list.indices){
            for (j in adapterOperator.data.indices){
                if (list[i].account_id == adapterOperator.data[j].account_id){
                    list[i].exist = true
                    break
                }
            }
        }

        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        val each = list.iterator()
        while (each.hasNext()){
            val next = each.next()
            if (next.exist){
                each.remove()
            }
        }
        return list
    }

    private fun submit() {
        if (checkEmpty()) return

        // New photos in pictureList.data2 and the existing exitPic are both passed so the
        // presenter can combine them; blank operator rows cannot reach here because checkEmpty
        // rejects them.
        mPresenter?.submit(functionType, adapterOperator.data,pictureList.data2, exitPic, deviceId, organId,//原有的铭牌照片
                etDeviceID.text.toString().trim(),//设备编号
                etName.text.toString().trim(),//设备名称
                etFactory.text.toString().trim(),//生产厂家
                etModel.text.toString().trim(),//型号
                tvInDate.text.toString(),//进场时间
                tvOutDate.text.toString(),//退场时间
                tvCalibrationTime.text.toString(),//校准周期
                tvExpireTime.text.toString())//有效期
    }

    /**
     * 选择时间
     *
     * @param type 进场时间  退场时间  校准周期  有效期
     */
    private fun showDatePickerDialog(type: String, minDate: IntArray?, maxDate: IntArray?) {
        // The picked date text fills the matching field; choosing an in-date becomes the out-date
        // minimum and choosing an out-date becomes the in-date maximum, so the two stay ordered.
        DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dateInt: IntArray, dateStrs: Array<String>, dateStr: String?) {
                when (type) {
                    "inTime" -> {//进场时间
                        tvInDate.text = dateStr
                        // Stores the picker's array itself, replacing the one filled from the
                        // stored in-date.
                        this@SpecialDeviceAddActivity.mMinOutTime = dateInt
                    }
                    "outTime" -> {//退场时间
                        tvOutDate.text = dateStr
                        this@SpecialDeviceAddActivity.mMaxInTime = dateInt
                    }
                    "expireTime" -> tvExpireTime.text = dateStr//有效期
                    "calibrationTime" -> tvCalibrationTime.text = dateStr//校准周期
                }
            }
        }, "-", null, maxDate, minDate, needTime = false)
    }

    /**
     * Checks run in form order and stop at the first failure with its own toast, returning true to
     * block submit; the out-date is not required.
     */
    private fun checkEmpty(): Boolean {
        if (tvOrgan.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.please_select_belong_organ))
            return true
        } else if (etDeviceID.text.toString().isBlank() || etName.text.toString().isBlank() || etFactory.text.toString().isBlank() || etModel.text.toString().isBlank()) {
            ToastUtil.show(this, getString(R.string.please_input_full_info))
            return true
        } else if (tvInDate.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_arrival_time))
            return true
        } else if (tvCalibrationTime.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_calibration_time))
            return true
        } else if (tvExpireTime.text.toString().isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_expire_time))
            return true
        } else if (pictureList!!.data2.isEmpty() && exitPic.isEmpty()) {
            ToastUtil.show(this, getString(R.string.device_select_nameplate_photo))
            return true
        } else {
            // Any operator row without a chosen person, including a trailing blank row, blocks
            // submission.
            for (operatorE in adapterOperator.data) {
                if (operatorE.account_id <= 0) {
                    ToastUtil.show(this, getString(R.string.device_select_operator))
                    return true
                }
            }
        }
        return false
    }

    override fun uploadSuccess() {
        val layerManager = DialogUtil.showSuccess(this, null, R.string.submit_success)
        layerManager.show()
        // Posts 1 under the "update_special_device" tag so screens subscribed to it can refresh.
        EventBus.getDefault().post(1, "update_special_device")

        timer = RxTimer()
        // After 2000 ms the success layer is dismissed and the screen closes; with functionType 3
        // the two device detail screens are closed first.
        timer?.timer(2000) {
            layerManager.dismiss()
            if (functionType == 3) AppManager.getAppManager().run { killActivity(CommonDeviceDetailActivity::class.java); killActivity(SpecialDeviceDetailActivity::class.java) }
            killMyself()
        }
    }

}
