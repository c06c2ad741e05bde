/*
 * Lets the user reject a rectification by entering content, picking a date and time, and attaching
 * photos and videos, then passes all of it to the presenter's submit. The photo picker and the
 * injected video adapter start their own pickers, and onActivityResult routes the results back to
 * them by request code. The adapter can only be used after setupActivityComponent's Dagger
 * injection has run. The date picked in showDatePickerDialog1 fills both the visible time field
 * and the mDate and mTime fields that submit sends. A successful submit shows a dialog, tells
 * subscribers to refresh, and after two seconds closes both this screen and
 * RectificationDetailActivity.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerRectificationRejectComponent
import com.zenvevel.quality.di.module.RectificationRejectModule
import com.zenvevel.quality.mvp.contract.RectificationRejectContract
import com.zenvevel.quality.mvp.presenter.RectificationRejectPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.DataHelper
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.simple.eventbus.EventBus

class RectificationRejectActivity : IBaseActivity<RectificationRejectPresenter>(), RectificationRejectContract.View {

    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Both ids come from the launching intent's "id" and "replyId" extras, fall back to 0 when
     * absent, and are passed unchanged to the presenter.
     */
    private var id_2 = 0
    private var replyId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationRejectComponent
                .builder()
                .appComponent(appComponent)
                .rectificationRejectModule(RectificationRejectModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_rectification_reject
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_rectification_reject)
        id_2 = intent.getIntExtra("id", 0)
        replyId = intent.getIntExtra("replyId", 0)
        // The footer is added to the adapter before the adapter is bound to the list view.
        adapterVideo.addFooter(this)
        val videoList = findViewById<AffixListView>(R.id.videoList)
        videoList.setData(adapterVideo)
        val tvPerson = findViewById<TextView>(R.id.tvPerson)
        // The reporter name comes from the stored "userName" preference and is only shown; submit
        // does not send it.
        tvPerson.text = DataHelper.getStringSF(baseContext, "userName")
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> submit()
            R.id.tvTime -> showDatePickerDialog1()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are dropped here, so the picker widgets only ever receive RESULT_OK
        // data.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Codes 1013 and 2013 belong to the photo picker and 3013 and 21111 to the video
            // adapter; any other code is ignored.
            1013, 2013 -> {
                val pictureList = findViewById<PhotoPicker>(R.id.pictureList)
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun submitSuccessful() {
        val dialog = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        dialog.show()
        // Subscribers registered on the "update_rectification_list" tag receive the Int 1 and can
        // reload their lists.
        EventBus.getDefault().post(1, "update_rectification_list")
        // The timer field comes from the base class; after 2000 ms it dismisses the dialog and
        // closes the detail screen along with this one, so the user lands behind both.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                dialog.dismiss()
                AppManager.getAppManager().killActivity(RectificationDetailActivity::class.java)
                finish()
            }
        })
    }

    private fun submit() {
        val tvContent = findViewById<EditText>(R.id.tvContent)
        // Content and time are both required, and either one missing shows the same toast and
        // stops the submit.
        if (tvContent.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return
        }
        val tvTime = findViewById<TextView>(R.id.tvTime)
        if (tvTime.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return
        }
        // Date and time are sent from mDate and mTime, which only showDatePickerDialog1's callback
        // fills, not from the tvTime text checked above.
        mPresenter?.submit(adapterVideo.data, findViewById<PhotoPicker>(R.id.pictureList).data2, id_2, replyId, findViewById<EditText>(R.id.tvContent).text.toString(), mDate, mTime)
    }

    private var datePickerDialog: DatePickerDialog? = null

    /**
     * The platform dialog is built once, starts at today's date and is reused on later calls; its
     * month is 0-based, so index 0 is shown as "01".
     */
    private fun showDatePickerDialog() {
        if (datePickerDialog == null) {
            val calendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                val tvTime = findViewById<TextView>(R.id.tvTime)
                tvTime.text = year.toString() + "-" + String.format(Locale.getDefault(), "%02d", month + 1) + "-" + String.format(Locale.getDefault(), "%02d", dayOfMonth)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        }
        datePickerDialog?.show()
    }

    /**
     * mDate joins the first three selected strings with "-", and mTime joins the next two with ":"
     * and adds ":00" for the seconds.
     */
    private var mDate = ""
    private var mTime = ""

    private fun showDatePickerDialog1() {
        DialogUtil.showDatePickerDialog(this, object : com.zenvevel.common.widget.DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(ints: IntArray?, strings: Array<String>?, time: String) {
                val tvTime = findViewById<TextView>(R.id.tvTime)
                // The shown time is the picker's time string with ":00" added, so it matches the
                // seconds that mTime carries.
                tvTime.text = time + ":00"
                mDate = strings?.get(0) + "-" + strings?.get(1) + "-" + strings?.get(2)
                mTime = strings?.get(3) + ":" + strings?.get(4) + ":" + "00"
            }

        })
    }

}
