/*
 * Collects a new rectification task and submits it through the presenter. The position has two
 * sources started in initData: the presenter's getLocate returns earlier positions as suggestions
 * through updateLocate, and a one-shot AMap location writes the current address into the field.
 * The section comes from a picker fed by queryOrgan and setOrganList, and the rectifier from the
 * person chooser's result. The deadline comes from a date picker whose value is split into mDate
 * and mTime. submit checks the required fields and hands the attachments to the presenter beside
 * RRectificationAdd. addSuccessful then refreshes the task list, shows success and closes after
 * two seconds.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerRectificationAddComponent
import com.zenvevel.safe.di.module.RectificationAddModule
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.RectificationAddContract
import com.zenvevel.safe.mvp.presenter.RectificationAddPresenter
import com.zenvevel.safe.request.RRectificationAdd
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.safe_activity_rectification_add.*
import org.simple.eventbus.EventBus

/**
 * 发起整改, as quality's RectificationAddActivity: section, rectifier, deadline, what and where,
 * with videos and pictures; the position comes from the location stand-in or earlier positions.
 */
class RectificationAddActivity : IBaseActivity<RectificationAddPresenter>(), RectificationAddContract.View {
    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Stays 0 until a section is picked. submit only checks tvAddress1's text, which showSections
     * sets in the same step as this id.
     */
    private var organId = 0
    /**
     * Set in onActivityResult in the same step as tvPerson's text, which submit checks.
     */
    private var personId = 0
    /**
     * mDate and mTime are filled together in onDateSelected and stay "" until a date is picked;
     * submit refuses an empty tvTime, so they are never sent empty.
     */
    private var mDate = ""
    private var mTime = ""
    /**
     * Empty until queryOrgan answers; after that, taps on the section field reuse this list
     * without asking again.
     */
    private var organList = listOf<OrganE>()
    /**
     * Kept so onDestroy can stop and release the client.
     */
    private var mLocationClient: AMapLocationClient? = null

    private val locateListener = AMapLocationListener {
        // Only a successful fix, errorCode 0, writes its address. On failure the field keeps
        // whatever was typed or chosen.
        if (it.errorCode == 0) tvAddress2.setText(it.address)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationAddComponent.builder().appComponent(appComponent)
            .rectificationAddModule(RectificationAddModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_rectification_add

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_initiate_rectification)
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
        mPresenter?.getLocate()
        mLocationClient = AMapLocationClient(this).apply {
            // isOnceLocation stops the client after one fix; isNeedAddress makes that fix carry
            // the address text that locateListener writes.
            setLocationOption(AMapLocationClientOption().apply { isOnceLocation = true; isNeedAddress = true })
            setLocationListener(locateListener)
            startLocation()
        }
    }

    override fun updateLocate(positions: List<String>) {
        tvAddress2.setNewData(positions)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            // The chooser's answer comes back under request code 2002, which onActivityResult
            // reads as the rectifier.
            R.id.tvPerson -> NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 1)?.navigation(this, 2002)
            // The first tap asks the server, and setOrganList opens the picker when the answer
            // arrives. If that answer is empty, organList stays empty and the next tap asks again.
            R.id.tvAddress1 -> if (organList.isNotEmpty()) showSections() else mPresenter?.queryOrgan()
            R.id.tvTime -> DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(ints: IntArray?, strings: Array<String>?, date: String?) {
                    // The picked value gets ":00" appended so it carries seconds. The full string
                    // is shown, and TimeUtil turns it into a date with changeTimeFormat's default
                    // output format and a time in "HH:mm:ss".
                    tvTime.text = "$date:00"
                    mDate = TimeUtil.changeTimeFormat("$date:00")
                    mTime = TimeUtil.changeTimeFormat("$date:00", format2 = "HH:mm:ss")
                }
            })
        }
    }

    private fun showSections() {
        // The names are listed in organList's order, so the picked position indexes straight into
        // organList.
        DialogUtil.showSinglePickDialog(this, getString(R.string.safe_select_section), organList.map { it.organ }) { name, position ->
            tvAddress1.text = name
            organId = organList[position].organ_id
        }
    }

    override fun setOrganList(list: List<OrganE>) {
        organList = list
        // An empty answer only shows a toast; a non-empty one opens the picker at once.
        if (list.isEmpty()) ToastUtil.show(this, getString(R.string.default_no_data)) else showSections()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, including a cancelled person choice, so the earlier
        // rectifier stays.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The picture codes go to pictureList and the video codes to adapterVideo.
            // RectificationReplyActivity routes the same codes the same way.
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
            2002 -> data?.getParcelableExtra<PersonE>("data")?.let {
                personId = it.account_id
                tvPerson.text = it.account_name
            }
        }
    }

    private fun submit() {
        // The position field tvAddress2 is not required and may be sent empty.
        if (tvPerson.text.isNullOrBlank() || tvTime.text.isNullOrBlank() || tvAddress1.text.isNullOrBlank() || tvContent.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return
        }
        // The arguments are, in order: section, rectifier, content, position, date and time. The
        // videos and pictures go to the presenter separately.
        val r = RRectificationAdd(organId, personId, tvContent.text.toString(), tvAddress2.text.toString(), mDate, mTime)
        mPresenter?.addData(adapterVideo.data, pictureList.data2, r)
    }

    override fun addSuccessful() {
        // RectificationActivity listens on this tag and reloads its list.
        EventBus.getDefault().post(EventBusObject(1), "update_rectification_list")
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        layer.show()
        // The timer field belongs to the base class. After 2000 ms the success dialog is dismissed
        // and the form closes.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                finish()
            }
        })
    }

    override fun onDestroy() {
        // The client is stopped, then destroyed, before super.onDestroy.
        mLocationClient?.apply { stopLocation(); onDestroy() }
        super.onDestroy()
    }
}
