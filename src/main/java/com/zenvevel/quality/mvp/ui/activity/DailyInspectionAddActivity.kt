/*
 * Collects the fields of a new daily inspection record and hands them to the presenter for
 * submission. initData fills the reporter from stored preferences and the date and time from the
 * clock, wires the video adapter, then asks the presenter for location suggestions and starts a
 * one-shot AMap fix that writes an address into tvAddress2. Person and section choices come back
 * through onActivityResult or the section picker. Each choice updates both the visible text and
 * the id field that submit later reads. submit checks four text fields, builds an RInspectionAdd
 * and passes it with the picked videos and pictures. addSuccessful then notifies the list screen
 * and closes after two seconds.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerDailyInspectionAddComponent
import com.zenvevel.quality.di.module.DailyInspectionAddModule
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.DailyInspectionAddContract
import com.zenvevel.quality.mvp.presenter.DailyInspectionAddPresenter
import com.zenvevel.quality.request.RInspectionAdd
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.quality_activity_daily_inspection_add.*
import org.simple.eventbus.EventBus
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

class DailyInspectionAddActivity : IBaseActivity<DailyInspectionAddPresenter>(), DailyInspectionAddContract.View {

    /**
     * Injected by the Dagger component built in setupActivityComponent; it must be set before
     * initData adds its footer and binds it to videoList.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    private var datePickerDialog: DatePickerDialog? = null
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Ids sent in the request. organId stays 0 until a section is picked, and personId is first
     * read from preferences in initData.
     */
    private var organId = 0
    private var personId = 0
    /**
     * Date and time halves sent as separate request fields. initData and showDatePickerDialog1
     * keep them in step with tvTime.
     */
    private var mDate = ""
    private var mTime = ""
    /**
     * Section entities and their display names, filled together by setOrganList in the same order,
     * so a picker position maps straight back to organList.
     */
    private var organList = listOf<OrganE>()
    private val organStrList = arrayListOf<String>()
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDailyInspectionAddComponent.builder()
            .appComponent(appComponent)
            .dailyInspectionAddModule(DailyInspectionAddModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.quality_activity_daily_inspection_add

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_initiate_inspection)
        tvPerson.text = DataHelper.getStringSF(this, "userName")
        personId = DataHelper.getIntergerSF(this, "accountId")
        // tvTime shows the full timestamp, while mDate and mTime hold the two halves that are
        // actually submitted.
        tvTime.text = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")
        mDate = TimeUtil.getCurrentTime("yyyy-MM-dd")
        mTime = TimeUtil.getCurrentTime("HH:mm:ss")
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)

        // Suggestions from the presenter arrive later through updateLocate, independently of the
        // device fix started by initLocate.
        mPresenter?.getLocate()
        initLocate()
    }

    override fun updateLocate(positions: List<String>) {
        tvAddress2.setNewData(positions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped before any request code is examined.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            2002 -> {
                data?.getParcelableExtra<PersonE>("data")?.let {
                    personId = it.account_id
                    tvPerson.text = "${it.account_name}"
                }
            }
            2003 -> {
                // Only the first entry of the returned list is read, and its node supplies both
                // the id and the label.
                data?.getSerializableExtra("data")?.let {
                    (it as ArrayList<*>?)?.let { _data ->
                        (_data[0] as OrgEntity).let { _organE ->
                            organId = _organE.node.organ_id
                            tvAddress1.text = _organE.node.organ
                        }
                    }
                }
            }
            // Picture and video result codes are forwarded unchanged to the widgets that handle
            // them.
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvPerson -> {
                // The chosen person returns to onActivityResult under request code 2002.
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type",1)?.navigation(this,2002)
            }
            R.id.tvAddress1 -> {
                // The first tap loads sections through the presenter, whose answer reaches
                // setOrganList and opens the picker; later taps reuse the cached lists.
                if (organList.isEmpty() || organStrList.isEmpty()) mPresenter?.queryOrgan() else showSinglePickDialog()
            }
            R.id.tvTime -> showDatePickerDialog1()
            R.id.tvRight -> submit()
        }
    }

    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(
            this,
            getString(R.string.quality_select_section),
            organStrList,
            object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    tvAddress1.text = selStr
                    // position indexes organList directly, because organStrList was built from it
                    // in the same order.
                    organId = organList[position].organ_id
                }
            }
        )
    }

    override fun setOrganList(list: List<OrganE>) {
        organList = list
        // An empty result leaves the name list as it was and shows a no-data toast, so the next
        // tap queries again.
        if (organList.isEmpty()) {
            ToastUtil.show(this, getString(R.string.default_no_data))
            return
        }
        if (organStrList.isNotEmpty())
            // Clearing first keeps names from piling up when the list is loaded more than once.
            organStrList.clear()
        organList.forEach {
            organStrList.add(it.organ)
        }
        showSinglePickDialog()
    }

    private fun showDatePickerDialog() {
        if (datePickerDialog == null) {
            val calendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(
                this, object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                        tvTime!!.text = year.toString() + "-" + String.format(Locale.getDefault(), "%02d", month + 1) + "-" + String.format(Locale.getDefault(), "%02d", dayOfMonth)
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        if (datePickerDialog != null) {
            datePickerDialog!!.show()
        }
    }

    private fun showDatePickerDialog1() {
        DialogUtil.showDatePickerDialog(this, com.zenvevel.common.widget.DatePickerDialog.OnDateSelectedListener { _, _, selected ->
            tvTime.text = "$selected:00"
            mDate = TimeUtil.changeTimeFormat("$selected:00")
            mTime = TimeUtil.changeTimeFormat("$selected:00", format2 = "HH:mm:ss")
        })
    }

    override fun addSuccessful() {
        val dialog = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        dialog.show()
        // Posts under the update_inspection_list tag so a subscribed inspection list can refresh.
        EventBus.getDefault().post(1, "update_inspection_list")
        timer = RxTimer()
        // After 2000 ms the success dialog is dismissed and the screen is finished.
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                dialog.dismiss()
                finish()
            }
        })
    }

    private fun submit() {
        // tvAddress2 is not among the checked fields, so the location text may be submitted empty.
        if (tvPerson.text.isNullOrBlank() || tvTime.text.isNullOrBlank() || tvAddress1.text.isNullOrBlank() || tvContent.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return
        }
        val add = RInspectionAdd(personId, tvContent.text.toString(), mDate, mTime, organId, tvAddress2.text.toString())
        // The presenter receives the media lists and the request together, and it reports back
        // through addSuccessful.
        mPresenter?.addData(adapterVideo.data, pictureList.data2, add)
    }

    override fun onDestroy() {
        // Stops and releases the location client before the base class tears down.
        destroyLocate()
        super.onDestroy()
    }

    private val locateListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation) {
            // An error code of 0 means the fix succeeded, and its address replaces tvAddress2. Any
            // other code shows a short toast asking the user to enter the address by hand.
            if (location.errorCode == 0) {
                tvAddress2.setText(location.address)
            } else {
                Toast.makeText(baseContext, "获取定位失败，请输入地址信息", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initLocate() {
        if (mLocationClient == null)
            // Created only once and then reused; startLocate relies on it being non-null here.
            mLocationClient = AMapLocationClient(this)
        startLocate()
    }

    private fun destroyLocate() {
        if (mLocationClient != null) {
            mLocationClient?.stopLocation()
            mLocationClient?.onDestroy()
        }
    }

    private fun startLocate() {
        AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
            // Requests a single fix with address lookup in battery-saving mode, so the listener
            // gets one result per start.
            isOnceLocation = true
            isNeedAddress = true
            mLocationClient!!.setLocationOption(this)
            mLocationClient!!.setLocationListener(locateListener)
            mLocationClient!!.startLocation()
        }
    }
}
