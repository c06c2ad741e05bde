/*
 * Screen for creating a daily inspection record. It fills the reporter from stored preferences and
 * the time from the clock, and takes a one-shot AMap fix to prefill the address. The user can then
 * change the person, section, time and risk flag. Submit checks the form and passes the videos,
 * pictures and a request object to the presenter; addSuccessful then shows a success layer, posts
 * a list-refresh event and closes after two seconds. Picker screens reply through onActivityResult
 * by request code. The location client is created in initData and released in onDestroy.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.di.component.DaggerDailyInspectionAddComponent
import com.zenvevel.safe.di.module.DailyInspectionAddModule
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.DailyInspectionAddContract
import com.zenvevel.safe.mvp.presenter.DailyInspectionAddPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_daily_inspection_add.*

import org.simple.eventbus.EventBus

class DailyInspectionAddActivity : IBaseActivity<DailyInspectionAddPresenter>(), DailyInspectionAddContract.View {

    @Inject
    lateinit var adapterVideo: AdapterVideo

    private var datePickerDialog: DatePickerDialog? = null
    private var mLocationClient: AMapLocationClient? = null

    /**
     * Stays 0 until a section is picked; submit checks the tvAddress1 label, not this id.
     */
    private var organId = 0
    private var personId = 0
    /**
     * Date and time are kept as separate strings for the request; initData and
     * showDatePickerDialog1 both keep them in step with the timestamp in tvTime.
     */
    private var mDate = ""
    private var mTime = ""

    /**
     * 1 when rbYes is checked, else 0; the default of 1 holds until the radio group reports a
     * change.
     */
    private var sourceRisk = 1

    /**
     * Parallel lists: index i in organStrList is the name of organList[i], so a picker position
     * maps straight back to an organ_id.
     */
    private var organList: List<OrganE> = listOf()
    private var organStrList: ArrayList<String> = arrayListOf()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDailyInspectionAddComponent
                .builder()
                .appComponent(appComponent)
                .dailyInspectionAddModule(DailyInspectionAddModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_daily_inspection_add

    override fun initData(savedInstanceState: Bundle?) {

        setTitle(R.string.safe_initiate_inspection)

        tvPerson.text = DataHelper.getStringSF(this, "userName")
        personId = DataHelper.getIntergerSF(this, "accountId")

        tvTime.text = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")
        mDate = TimeUtil.getCurrentTime("yyyy-MM-dd")
        mTime = TimeUtil.getCurrentTime("HH:mm:ss")

        // i is the id of the newly checked radio button.
        rgSourceRisk.setOnCheckedChangeListener { _, i ->
            sourceRisk = if (i == R.id.rbYes) 1 else 0
        }

        // The footer is added before the adapter is bound to videoList.
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)

        // This presenter request is separate from the AMap fix that initLocate starts on the next
        // line.
        mPresenter?.apply {
            getLocate()
        }

        initLocate()
    }

    override fun updateLocate(positions: List<String>) {
        tvAddress2.setNewData(positions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored for every request code, so the fields keep their
        // earlier values.
        if (resultCode != Activity.RESULT_OK) return
        // Codes 1013/2013 go to pictureList and 3013/21111 go to adapterVideo; 2002 and 2003 are
        // handled below.
        if (requestCode == 1013 || requestCode == 2013) {
            pictureList.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 3013 || requestCode == 21111) {
            adapterVideo.onActivityResult(requestCode, resultCode, data)
        } else {
            when (requestCode) {
                2002 -> {
                    if (data != null) {
                        // 2002 is the request code btnClick uses for the person chooser; both the
                        // id and the label are updated.
                        val person = data.getParcelableExtra<PersonE?>("data")
                        person?.let {
                            personId = it.account_id
                            tvPerson.text = "${it.account_name}"
                        }
                    }
                }
                2003 -> {
                    //标段
                    if (data != null) {
                        // Only the first selected entry is used for the section id and label.
                        val list = data.getSerializableExtra("data") as ArrayList<*>?
                        if (list != null) {
                            val orgEntity = list[0] as OrgEntity
                            organId = orgEntity.node.organ_id
                            tvAddress1.text = orgEntity.node.organ
                        }
                    }
                }
            }
        }
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvPerson -> {
                NavigateUtil.newIntent("/personnel/PersonChoose")
                        .putExtra("type", 1)
                        ?.navigation(this, 2002)

            }
            R.id.tvAddress1 -> {
                // The lambda parameter organId shadows the field, so the field is written through
                // this.organId.
                SectionUtil.showDialog(this, this, false) { organsName, organId ->
                    tvAddress1.text = organsName
                    this.organId = organId
                }
            }
            R.id.tvTime -> {
                showDatePickerDialog1()
            }
            R.id.tvRight -> {
                submit()
            }
        }
    }

    /**
     * Shows organStrList and maps the chosen position back through organList, so the two lists
     * must be filled in the same order.
     */
    private fun showSinglePickDialog() {
        DialogUtil.showSinglePickDialog(this
                , getString(R.string.safe_select_section)
                , organStrList
                , object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                tvAddress1.text = selStr
                organId = organList[position].organ_id
            }
        })
    }

    /**
     * An empty list shows a no-data toast and opens no dialog. Otherwise the names are rebuilt
     * from scratch, so a repeat call never duplicates entries, and then the picker opens.
     */
    override fun setOrganList(list: List<OrganE>) {
        this.organList = list
        if (list.isEmpty()) {
            ToastUtil.show(this, getString(R.string.default_no_data))
        } else {
            if (this.organStrList.isNotEmpty())
                this.organStrList.clear()
            for (it in this.organList) {
                this.organStrList.add(it.organ)
            }
            showSinglePickDialog()
        }
    }

    /**
     * The dialog is built once, opens on today's date and is reused. month is 0-based, so month 2,
     * day 5 gives "03" and "05" after the +1 and zero padding.
     */
    private fun showDatePickerDialog() {
        if (datePickerDialog == null) {
            val calendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(DatePicker: DatePicker, year: Int, month: Int, day: Int) {
                    val timeStr = "$year-${String.format(Locale.getDefault(), "%02d", month + 1)}-${String.format(Locale.getDefault(), "%02d", day)}"
                    tvTime.text = timeStr

                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
        datePickerDialog?.show()
    }

    /**
     * The picked time has no seconds, so ":00" is appended before display and parsing. mDate uses
     * changeTimeFormat's default output format, and mTime uses HH:mm:ss.
     */
    private fun showDatePickerDialog1() {
        DialogUtil.showDatePickerDialog(this, object : com.zenvevel.common.widget.DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(ints: IntArray?, strings: Array<String>?, time: String?) {
                tvTime.text = time + ":00"
                mDate = TimeUtil.changeTimeFormat(time + ":00")
                mTime = TimeUtil.changeTimeFormat(time + ":00", format2 = "HH:mm:ss")
            }
        })
    }

    override fun addSuccessful() {
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        layer.show()

        // Subscribers to the "update_inspection_list" tag get payload 1 and can refresh their
        // lists.
        EventBus.getDefault().post(1, "update_inspection_list")

        // The timer field comes from the base activity. After 2000 ms it dismisses the layer and
        // finishes the screen.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                finish()
            }
        })
    }

    private fun submit() {
        // Only the visible texts are checked; the address from location (tvAddress2) is optional.
        if (tvPerson.text.isNullOrBlank()
                || tvTime.text.isNullOrBlank()
                || tvAddress1.text.isNullOrBlank()
                || tvContent.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
        } else {
            // The arguments are positional, except daily_inspection_time, which is named; the
            // section, person, date, address, content and risk flag come from the fields gathered
            // above.
            val r = RInspectionAdd(organId, "", 0, personId, mDate, tvAddress2.text.toString(), "", "", tvContent.text.toString(),
                    "", sourceRisk, 0, "", 0, "", "", 0, "", 0, daily_inspection_time = mTime)
            // Videos, pictures and the request go together to the presenter; addSuccessful is the
            // success callback.
            mPresenter?.addData(adapterVideo.data, pictureList.data2, r)
        }
    }

    override fun onDestroy() {
        // The location client is stopped and destroyed before the activity tears down.
        destroyLocate()
        super.onDestroy()
    }

    /**
     * errorCode 0 is a successful fix, and its address fills tvAddress2. Any other code shows a
     * toast asking the user to enter the address by hand.
     */
    private val locateListener = AMapLocationListener {
        if (it.errorCode == 0) tvAddress2.setText(it.address)
        else Toast.makeText(baseContext, "获取定位失败，请输入地址信息", Toast.LENGTH_SHORT).show()
    }

    private fun initLocate() {

        // The client is created only once, so calling initLocate again reuses it.
        if (mLocationClient == null)
            mLocationClient = AMapLocationClient(this)

        startLocate()
    }

    private fun destroyLocate() {
        mLocationClient?.apply {
            stopLocation()
            onDestroy()
        }
    }

    private fun startLocate() {

        // A single fix in battery-saving mode, with the address resolved so the listener can show
        // it.
        val option = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
            isOnceLocation = true
            isNeedAddress = true
        }

        // The option and listener are set before startLocation, so the single result reaches
        // locateListener.
        mLocationClient?.apply {
            setLocationOption(option)
            setLocationListener(locateListener)
            startLocation()
        }
    }
}
