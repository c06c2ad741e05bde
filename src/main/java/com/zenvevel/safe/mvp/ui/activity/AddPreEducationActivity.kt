/*
 * Collects a pre-job education entry and hands it to AddPreEducationPresenter. Clicks on the
 * section and time fields open pickers whose choices fill the text views and organId. The submit
 * button checks that all five fields are filled, builds an RUploadPreEducation and passes it along
 * with the adapter's videos and the picture list's data. On success the screen posts the section
 * name and id on the event bus, sets RESULT_OK, shows a success layer and closes after two
 * seconds.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAddPreEducationComponent
import com.zenvevel.safe.di.module.AddPreEducationModule
import com.zenvevel.safe.entity.SafeEvent
import com.zenvevel.safe.mvp.contract.AddPreEducationContract
import com.zenvevel.safe.mvp.presenter.AddPreEducationPresenter
import com.zenvevel.safe.request.RUploadPreEducation
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.safe_activity_add_pre_education.*
import org.simple.eventbus.EventBus

/**
 * 新增岗前教育 (/safe/AddEducationActivity): theme, section, target, time and content, with videos
 * and pictures. The list it came from shows the section it was filed under.
 */
class AddPreEducationActivity : IBaseActivity<AddPreEducationPresenter>(), AddPreEducationContract.View {
    /**
     * setupActivityComponent injects this adapter. It holds the chosen videos sent on submit and
     * receives the results of video picks.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Stays 0 until a section is picked. submit checks the section text, not this value, so the
     * text and the id must be set together.
     */
    private var organId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Injection fills adapterVideo and the presenter, both of which initData and submit rely
        // on.
        DaggerAddPreEducationComponent.builder().appComponent(appComponent)
            .addPreEducationModule(AddPreEducationModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_add_pre_education

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_add_pre_education)
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
    }

    fun btnClick(view: View) {
        when (view.id) {
            // The chosen name goes to the text view and its id to organId, so both travel together
            // into the request and the success event.
            R.id.tvSection -> SectionUtil.showDialog(this, this, false) { name, id ->
                tvSection.text = name
                organId = id
            }
            R.id.tvTime -> DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(ints: IntArray?, strings: Array<String>?, date: String?) {
                    // ":00" is appended to the picked value, adding a seconds field to the hour
                    // and minute the picker returns.
                    tvTime.text = "$date:00"
                }
            })
            R.id.tvRight -> submit()
        }
    }

    private fun submit() {
        // isNullOrBlank also rejects text made only of spaces, matching the trim applied when the
        // request is built.
        if (etTheme.text.isNullOrBlank() || tvSection.text.isNullOrBlank() || etTarget.text.isNullOrBlank()
            || tvTime.text.isNullOrBlank() || etContent.text.isNullOrBlank()) {
            ToastUtil.show(this, "请填写完整信息")
            return
        }
        // The text fields are trimmed, but the time string is taken as shown, including the added
        // seconds.
        val r = RUploadPreEducation(education_content = etContent.text.toString().trim(), education_target = etTarget.text.toString().trim(),
            education_theme = etTheme.text.toString().trim(), education_time = tvTime.text.toString(), organ_id_union = organId)
        // mPresenter is nullable, so nothing is sent if it was never injected.
        mPresenter?.addData(adapterVideo.data, pictureList.data2, r)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are dropped before routing, so the picture list and the video adapter
        // only see RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Request codes 1013 and 2013 go to the picture list, and 3013 and 21111 to the video
            // adapter; any other code is ignored.
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun addSuccessful() {
        // The event carries the section name and organId under the tag update_list_pre_education,
        // so a subscriber on that tag learns which section the record was filed under.
        EventBus.getDefault().post(SafeEvent(tvSection.text.toString(), organId), "update_list_pre_education")
        setResult(Activity.RESULT_OK)
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        layer.show()
        // timer is inherited from IBaseActivity. The 2000 ms delay keeps the success layer on
        // screen before it is dismissed and the activity finishes.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                finish()
            }
        })
    }
}
