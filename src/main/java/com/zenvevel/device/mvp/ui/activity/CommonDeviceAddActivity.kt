/*
 * Drives a screen that creates or edits a device record: organization, serial, name, manufacturer,
 * model, in and out dates, nameplate photos, operator rows and maintenance details. initData reads
 * functionType from the intent. A value of 1 starts an empty form; any other value fills the form
 * from the "deviceInfo" extra and asks the presenter for maintenance records, which come back
 * through setMaintainList. Operator rows are filled from a person picker started with request
 * 2006, and the results are merged in onActivityResult without duplicate account_id values. submit
 * runs checkEmpty before handing every field to the presenter, and uploadSuccess closes the screen
 * two seconds after the presenter reports success.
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
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.strToDate
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.device.R
import com.zenvevel.device.di.component.DaggerCommonDeviceAddComponent
import com.zenvevel.device.di.module.CommonDeviceAddModule
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.entity.OperatorE
import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.mvp.presenter.CommonDeviceAddPresenter
import com.zenvevel.device.mvp.ui.adapter.AdapterOperator
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import java.util.Calendar
import javax.inject.Inject
import kotlinx.android.synthetic.main.device_activity_common_device_add.*
import org.simple.eventbus.EventBus

/**
 * @类功能说明:新增/编辑
 *
 * 新增时 deviceInfo 为空
 * 编辑：deviceInfo中包含所有参数
 */
class CommonDeviceAddActivity : IBaseActivity<CommonDeviceAddPresenter>(), CommonDeviceAddContract.View, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Injects lateinit fields such as adapterOperator, with this activity passed to
     * CommonDeviceAddModule as the view. Reading adapterOperator before this injection throws
     * UninitializedPropertyAccessException.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCommonDeviceAddComponent.builder()
                .appComponent(appComponent)
                .commonDeviceAddModule(CommonDeviceAddModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.device_activity_common_device_add
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        listOperator.layoutManager = LinearLayoutManager(this)
        adapterOperator.setOnItemChildClickListener(this)
        listOperator.adapter = adapterOperator


        // A missing extra gives 0, and 0 takes the edit branch, so add mode needs an explicit 1.
        functionType = intent.getIntExtra("functionType", 0)

        if (functionType == 1) {
            setTitle(R.string.device_add)
            // Add mode starts with one blank operator row so the user has a row to tap.
            adapterOperator.addData(OperatorE())

        } else {
            setTitle(R.string.device_edit)
            llOutDate.visibility = View.VISIBLE
            divideLine1.visibility = View.VISIBLE

            initViewValue()
        }
    }

    /**
     * 新增时不用调用
     */
    private fun initViewValue() {
        // Edit mode requires the "deviceInfo" extra with a non-null organ union id, picture and
        // device id; if any of these is missing, the cast or the !! operators throw.
        deviceInfo = intent.getParcelableExtra<DeviceE>("deviceInfo") as DeviceE
        organId = deviceInfo?.device_organ_id_union!!
        exitPic = deviceInfo?.device_pic!!
        deviceId = deviceInfo?.device_id!!


        tvOrgan.text = deviceInfo!!.organ
        etDeviceID.setText(deviceInfo!!.device_serial)
        etName.setText(deviceInfo!!.device_name)
        etFactory.setText(deviceInfo!!.device_manufacturer)
        etModel.setText(deviceInfo!!.device_model)

        //入场时间
        tvInDate.text = deviceInfo!!.device_in_date
        tvOutDate.text = deviceInfo!!.device_out_date

        //退场时间必须大于入场时间
        if (!deviceInfo!!.device_in_date.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = deviceInfo!!.device_in_date?.strToDate("yyyy-MM-dd")!!
            mMinOutTime[0] = calendar.get(Calendar.YEAR)
            mMinOutTime[1] = calendar.get(Calendar.MONTH) + 1 //月份0开始
            mMinOutTime[2] = calendar.get(Calendar.DAY_OF_MONTH)
        }
        //图片
        val paths: MutableList<String> = mutableListOf()
        // Only the URLs of the existing pictures are handed to the picture widget for display.
        deviceInfo?.device_pic_list!!.forEach {
            paths.add(it.url)
        }
        pictureList.addItem(paths)

        //操作人员
        if (deviceInfo!!.operator_list.isNullOrEmpty()) {
            adapterOperator.addData(OperatorE())
        } else {
            adapterOperator.setNewData(deviceInfo!!.operator_list)
        }

        //最近一次维护信息
        btnNursingAdd.visibility = View.VISIBLE

        ivArrowRight2.visibility = View.GONE
        ivArrowRight3.visibility = View.GONE

        etCaretaker.isEnabled = false
        tvNursingTime.isClickable = false
        tvNextNursingTime.isClickable = false
        etNursingContent.isEnabled = false
        //查询最近一次的维护记录
        mPresenter?.queryEquipmentMaintain(deviceId, page)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()

            R.id.rlOrgan -> {
                // The section dialog returns both the organ name and its id, and only the id is
                // later sent by submit.
                SectionUtil.showDialog(this, this, false) { organ, organId ->
                    tvOrgan.text = organ
                    this.organId = organId
                }
            }

            // Each picker is bounded by the other date: an in-date pick sets mMinOutTime, and an
            // out-date pick sets mMaxInTime.
            R.id.tvInDate -> showDatePickerDialog("inTime", maxDate = mMaxInTime)
            R.id.tvOutDate -> showDatePickerDialog("outTime", minDate = mMinOutTime)

            R.id.btnNursingAdd -> {
                addNursing.visibility = View.VISIBLE
                btnNursingAdd.visibility = View.GONE
            }

            // The nursing time is capped by the chosen next time, and the next time may not
            // precede the nursing time. Both field sets share mMinDate and mMaxDate.
            R.id.tvNursingTime -> showDatePickerDialog("nursingTime", maxDate = mMaxDate)
            R.id.tvNextNursingTime -> showDatePickerDialog("nextNursingTime", minDate = mMinDate)

            R.id.tvNursingTime1 -> showDatePickerDialog("nursingTime1", maxDate = mMaxDate)
            R.id.tvNextNursingTime1 -> showDatePickerDialog("nextNursingTime1", minDate = mMinDate)

        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.tvOperator -> {
                // Remembers which row the picker result should fill, because onActivityResult
                // inserts or replaces at curPosition.
                curPosition = position
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 2)?.navigation(this, 2006)
            }

            R.id.rlOperate -> {
                // The button in row 0 adds a row and the button in every other row removes it.
                // Adding is refused while any row has account_id <= 0, that is, while a row has no
                // chosen person.
                if (position == 0) {
                    for (personE in adapterOperator.data) {
                        if (personE.account_id <= 0) {
                            ToastUtil.show(this, getString(R.string.device_select_tips))
                            return
                        }
                    }
                    adapterOperator.addData(OperatorE())
                } else {
                    adapterOperator.remove(position)
                }
            }
        }

    }

    /**
     * 提交
     */
    private fun submit() {
        // checkEmpty returns true when a field is missing, and by then it has already shown a
        // toast.
        val empty = checkEmpty()
        if (!empty) {
            var nursingTime = ""
            var caretaker = ""
            var nextTime = ""
            var content = ""

            // Add mode, or edit mode with the second panel hidden, sends the first field set,
            // which in edit mode holds the latest loaded record. Otherwise the newly entered "1"
            // set is sent.
            if (functionType == 1 || addNursing.visibility == View.GONE) {
                nursingTime = tvNursingTime.text.toString()
                caretaker = etCaretaker.text.toString().trim()
                nextTime = tvNextNursingTime.text.toString()
                content = etNursingContent.text.toString().trim()
            } else {
                nursingTime = tvNursingTime1.text.toString()
                caretaker = etCaretaker1.text.toString().trim()
                nextTime = tvNextNursingTime1.text.toString()
                content = etNursingContent1.text.toString().trim()
            }

            // latestMaintainId stays 0 unless setMaintainList found a record, and exitPic stays
            // empty in add mode.
            mPresenter?.submit(functionType, adapterOperator.data, pictureList.data2, exitPic, deviceId, latestMaintainId, organId, etDeviceID.text.toString().trim(), etName.text.toString().trim(),
                    etFactory.text.toString().trim(), etModel.text.toString().trim(), tvInDate.text.toString(), tvOutDate.text.toString(),
                    nursingTime, caretaker, nextTime, content
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Photo capture and selection results go straight to the picture widget.
                1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
                2005 -> {
                    data?.let {
                        val orgArray = it.getSerializableExtra("data") as ArrayList<OrgEntity>?
                        orgArray?.let { array ->
                            val tree = array[0]
                            tvOrgan.text = tree.node.organ
                            organId = tree.node.organ_id
                        }
                    }
                }

                2006 -> {
                    // The picker returns lists grouped in a map, and all of them are flattened
                    // into one list. A null result makes this cast throw.
                    val data = data?.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
                    val chooseArray: ArrayList<PersonE> = ArrayList()

                    for (key in data.keys) {
                        val value = data[key]
                        value?.let { chooseArray.addAll(it) }
                    }

                    val accountArray = arrayListOf<OperatorE>()
                    chooseArray.forEach {
                        // account and account_name must be non-null on every chosen person.
                        val operatorE = OperatorE(it.account!!, it.account_name!!, it.account_id)
                        accountArray.add(operatorE)
                    }

                    val newOperArray = removeDuplicates(accountArray)

                    if (!newOperArray.isNullOrEmpty()) {
                        // Example: rows [A, B] with curPosition 1 and picks [B, C]. B is among the
                        // picks, so B is kept and only C goes in after it, giving [A, B, C]. With
                        // picks [C, D], B is replaced, giving [A, C, D]. A blank row (account_id
                        // 0) is therefore replaced by the picks, unless one of them also has
                        // account_id 0.
                        if (removeCurPosition) {
                            adapterOperator.remove(curPosition)
                            adapterOperator.addData(curPosition, newOperArray)
                        } else {
                            adapterOperator.addData(curPosition + 1, newOperArray)
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets removeCurPosition as a side effect, so callers must read that flag only after this
     * call. It then drops every pick whose account_id already appears in any row, the current row
     * included. The given list is changed in place and returned.
     */
    private fun removeDuplicates(accountArray: ArrayList<OperatorE>): ArrayList<OperatorE> {
        removeCurPosition = true
        //选中的人员包含当前位置的人员时，不移除当前项
        for (i in accountArray.indices) {
            if (accountArray[i].account_id == adapterOperator.data[curPosition].account_id) {
                removeCurPosition = false
                break
            }
        }

        //数组去重
        for (i in accountArray.indices) {
            for (j in adapterOperator.data.indices) {
                if (accountArray[i].account_id == adapterOperator.data[j].account_id) {
                    accountArray[i].exist = true
                    break
                }
            }
        }
        val it = accountArray.iterator()
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        while (it.hasNext()) {
            val o = it.next()
            if (o.exist)
                it.remove()
        }
        return accountArray
    }

    /**
     * 日期选择dialog
     */
    private fun showDatePickerDialog(type: String, minDate: IntArray? = null, maxDate: IntArray? = null) {
        // The selected date array becomes the bound for the paired picker. The type string selects
        // which text view and which bound are updated.
        DialogUtil.showDatePickerDialog(this, DatePickerDialog.OnDateSelectedListener { dateInt, _, dateStr ->
            when (type) {
                "inTime" -> {
                    mMinOutTime = dateInt
                    tvInDate.text = dateStr
                }
                "outTime" -> {
                    mMaxInTime = dateInt
                    tvOutDate.text = dateStr
                }

                "nursingTime" -> {
                    mMinDate = dateInt
                    tvNursingTime.text = dateStr
                }
                "nursingTime1" -> {
                    mMinDate = dateInt
                    tvNursingTime1.text = dateStr
                }
                "nextNursingTime1" -> {
                    mMaxDate = dateInt
                    tvNextNursingTime1.text = dateStr
                }
                "nextNursingTime" -> {
                    mMaxDate = dateInt
                    tvNextNursingTime.text = dateStr
                }
            }
        }, "-", null, maxDate, minDate, needTime = false)
    }

    /**
     * Checks fields in order and stops at the first failure, so only one toast appears. The organ
     * comes first; then all four text fields must be non-blank, or a generic message is shown.
     */
    private fun checkEmpty(): Boolean {
        if (tvOrgan.text.isNullOrEmpty()) {
            ToastUtil.show(this, getString(R.string.please_select_belong_organ))
            return true
        }

        if (!etDeviceID.text.isNullOrBlank() && !etName.text.isNullOrBlank() && !etFactory.text.isNullOrBlank() && !etModel.text.isNullOrBlank()) {
            if (tvInDate.text.isNullOrEmpty()) {
                ToastUtil.show(this, getString(R.string.device_select_arrival_time))
                return true
            }

            // A new photo or an existing picture (exitPic) satisfies the nameplate rule.
            if (pictureList.data2.isEmpty() && exitPic.isEmpty()) {
                ToastUtil.show(this, getString(R.string.device_select_nameplate_photo))
                return true
            }

            //操作人员
            for (personE in adapterOperator.data) {
                if (personE.account_id <= 0) {
                    ToastUtil.show(this, getString(R.string.device_select_operator))
                    return true
                }
            }

            // All four fields are required only for the shown second panel in edit mode. Otherwise
            // only the next nursing time is required.
            if (functionType != 1 && addNursing.visibility != View.GONE) {
                if (tvNursingTime1.text.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.device_select_nursing_time))
                    return true
                }

                if (etCaretaker1.text.isNullOrBlank()) {
                    ToastUtil.show(this, getString(R.string.device_input_caretaker))
                    return true
                }

                if (tvNextNursingTime1.text.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.device_select_next_time))
                    return true
                }

                if (etNursingContent1.text.isNullOrBlank()) {
                    ToastUtil.show(this, getString(R.string.device_input_nursing_content))
                    return true
                }
            } else {
                if (tvNextNursingTime.text.isNullOrEmpty()) {
                    ToastUtil.show(this, getString(R.string.device_select_next_time))
                    return true
                }

            }
            return false
        } else {
            ToastUtil.show(this, getString(R.string.please_input_full_info))
            return true
        }
    }

    /**
     * Posts the "update_common_device" event so subscribers can refresh. After 2000 ms it
     * dismisses the dialog and closes this screen; with functionType 3 it also closes
     * CommonDeviceDetailActivity.
     */
    override fun uploadSuccess() {
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_success)
        layer.show()
        EventBus.getDefault().post(1, "update_common_device")
        timer = RxTimer()
        timer?.timer(2 * 1000, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                layer.dismiss()
                if (functionType == 3) {
                    AppManager.getAppManager().killActivity(CommonDeviceDetailActivity::class.java)
                }
                killMyself()
            }
        })
    }

    /**
     * Only the first element is treated as the latest record and its id is kept for submit. With
     * an empty list the fields get a single space, and the next check time comes from deviceInfo.
     */
    override fun setMaintainList(list: List<DeviceMaintainE>) {
        if (list.isNotEmpty()) {
            val maintainE = list[0]
            latestMaintainId = maintainE.maintain_id
            etCaretaker.setText(maintainE.maintain_checker)
            tvNursingTime.text = maintainE.maintain_check_time
            tvNextNursingTime.text = maintainE.maintain_next_check_time
            etNursingContent.setText(maintainE.maintain_check_content)
        } else {
            tvNursingTime.text = " "
            etCaretaker.setText(" ")
            tvNextNursingTime.text = deviceInfo?.device_next_check_time
            etNursingContent.setText(" ")
        }
    }

    @Inject
    lateinit var adapterOperator: AdapterOperator

    /**
     * 新增时deviceInfo为空，编辑时传过来正确的值
     */
    private var deviceInfo: DeviceE? = null
    /**
     * Set in edit mode, by the section dialog or by request 2005.
     */
    private var organId = 0
    private var deviceId = 0
    private var latestMaintainId = 0
    /**
     * URL of the device's existing picture; it stays empty in add mode.
     */
    private var exitPic = ""
    /**
     * 1-新增
     */
    private var functionType = 1

    /**
     * Row index that the operator picker result fills.
     */
    private var curPosition = 0 //操作人员
    private var removeCurPosition = true //只要选人未包括当前选中的人，就移除当前选中position的项

    //退场时间必须大于入场时间
    private var mMinOutTime = IntArray(3)
    /**
     * mMaxInTime is null until an out-date is picked, while mMinOutTime starts as [0, 0, 0]. Both
     * hold year, 1-based month and day.
     */
    private var mMaxInTime: IntArray? = null

    //下次维护时间不能早于维护时间
    private var mMinDate: IntArray? = null
    //维护时间不能晚于下次维护时间
    private var mMaxDate: IntArray? = null
}
