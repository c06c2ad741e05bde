/*
 * Lets a reviewer answer a daily quality recheck by writing a reply, choosing pass or fail, and
 * attaching photos and videos. The inspection arrives in the intent that newsIntent builds, and
 * the reviewer defaults to the stored login account. A confirmed submit checks the reply, builds
 * an RQualityDailyInspection and hands it, along with the media lists, to the presenter's
 * updateReviewReply. Picker results come back through onActivityResult and are routed by request
 * code. On success it posts two refresh events, then closes after two seconds.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerReplyQualityRecheckComponent
import com.zenvevel.quality.di.module.ReplyQualityRecheckModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.ReplyQualityRecheckContract
import com.zenvevel.quality.mvp.presenter.ReplyQualityRecheckPresenter
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import org.simple.eventbus.EventBus

class ReplyQualityRecheckActivity : IBaseActivity<ReplyQualityRecheckPresenter>(), ReplyQualityRecheckContract.View {

    @Inject
    lateinit var adapterVideo: AdapterVideo

    private var dailyE: DailyQualityInspectionE? = null
    private var reviewerId = 0
    /**
     * passId is 1 when rbYes is checked and 2 otherwise, and submit recomputes it, so the value
     * set in initData is overwritten.
     */
    private var passId = 0

    companion object {
        /**
         * The inspection is stored under "dailyE", the key initData reads and casts as non-null,
         * so the screen expects to be started with this intent.
         */
        fun newsIntent(activity: Activity, dailyE: DailyQualityInspectionE): Intent {
            val intent = Intent(activity, ReplyQualityRecheckActivity::class.java)
            intent.putExtra("dailyE", dailyE)
            return intent
        }
    }


    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerReplyQualityRecheckComponent
                .builder()
                .appComponent(appComponent)
                .replyQualityRecheckModule(ReplyQualityRecheckModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_reply_quality_recheck
    }


    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_review_reply)
        dailyE = intent.getSerializableExtra("dailyE") as DailyQualityInspectionE
        // Without a stored login, reviewerId stays 0 and the reviewer label is left unchanged.
        val login = DataHelper.getDeviceData(this.baseContext, "user") as LoginE?
        login?.let {
            findViewById<TextView>(R.id.tvReviewer).text = it.account_name
            reviewerId = it.account_id
        }
        passId = 1
        adapterVideo.addFooter(this)
        val videoList = findViewById<AffixListView>(R.id.videoList)
        videoList.setData(adapterVideo)

    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // submit runs only when the user confirms; dismissing the dialog sends nothing.
                DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            }
            R.id.tvReviewer -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Request code 2001 returns a PersonE under "data", which replaces both the reviewer
            // id and the shown name.
            2001 -> {
                data?.let {
                    val person = it.getParcelableExtra<PersonE>("data")
                    person?.let {
                        reviewerId = it.account_id
                        findViewById<TextView>(R.id.tvReviewer).text = it.account_name
                    }
                }
            }
            1013, 2013 -> {
                val pictureList = findViewById<PhotoPicker>(R.id.pictureList)
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun checkNotNull(): Boolean {
        val reply = findViewById<EditText>(R.id.etReply).text.toString()
        // Because the text is trimmed first, a reply of only whitespace is rejected with a toast.
        if (reply.trim().isBlank()) {
            ToastUtil.show(this, "请填写回复内容")
            return false
        }
        return true
    }

    private fun submit() {
        if (!checkNotNull()) return
        passId = if (findViewById<RadioButton>(R.id.rbYes).isChecked) {
            1
        } else {
            2
        }
        // Only the inspection id, reviewer id, trimmed reply and passId come from this screen; the
        // other positions are fixed literals or null.
        val inspection = RQualityDailyInspection(
                dailyE!!.daily_inspection_id, 2, 0, null, null,
                null, reviewerId, findViewById<EditText>(R.id.etReply).text.toString().trim()
                , passId, null, null
        )
        mPresenter?.updateReviewReply(adapterVideo.data, findViewById<PhotoPicker>(R.id.pictureList).data2, inspection)
    }

    override fun setUpdateReviewSuc() {
        // Both tags get EventBusObject(1) before the success dialog opens, so listening screens
        // update while this one is still visible.
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")
        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        timer = RxTimer()
        // After 2000 ms the success layer is dismissed and the activity closes itself through
        // killMyself.
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

}
