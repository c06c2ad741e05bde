/*
 * Screen where the logged-in user replies to a daily quality inspection's rectification with text,
 * pictures and videos. The inspection arrives serialized in the intent built by newsIntent, and
 * initData reads it and fills in the rectifier from the stored login. Submitting asks for
 * confirmation, checks the reply is not blank, then passes the video list, picture list and a
 * request to the presenter. When the contract's success callback runs, it posts EventBus
 * notifications and closes the screen after a two-second success dialog.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerReplyQualityRectificationComponent
import com.zenvevel.quality.di.module.ReplyQualityRectificationModule
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.ReplyQualityRectificationContract
import com.zenvevel.quality.mvp.presenter.ReplyQualityRectificationPresenter
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.io.Serializable
import javax.inject.Inject
import kotlinx.android.synthetic.main.quality_activity_reply_quality_rectification.*
import org.simple.eventbus.EventBus

class ReplyQualityRectificationActivity : IBaseActivity<ReplyQualityRectificationPresenter>(), ReplyQualityRectificationContract.View {
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerReplyQualityRectificationComponent
                .builder()
                .appComponent(appComponent)
                .replyQualityRectificationModule(ReplyQualityRectificationModule(this))
                .build()
                .inject(this)
    }

    override fun initView(bundle: Bundle?): Int {
        return R.layout.quality_activity_reply_quality_rectification
    }

    /**
     * Filled in by initData from the intent extra; submit dereferences it with !!, so it relies on
     * that extra having been read.
     */
    private var dailyE: DailyQualityInspectionE? = null
    /**
     * Stays 0 if there is no stored login and no person is picked, and 0 is then sent in the
     * request.
     */
    private var rectifierId = 0
    @Inject
    lateinit var adapterVideo: AdapterVideo

    override fun initData(bundle: Bundle?) {
        setTitle(R.string.quality_rectification_reply)
        // The cast is to a non-null type, so a missing extra throws here instead of leaving dailyE
        // null.
        dailyE = intent.getSerializableExtra("dailyE") as DailyQualityInspectionE
        val loginE = DataHelper.getDeviceData(baseContext, "user") as LoginE?
        if (loginE != null) {
            tvRectifier.text = loginE.account_name
            rectifierId = loginE.account_id
        }

        // The footer is added before the adapter is handed to videoList.
        adapterVideo.addFooter(this@ReplyQualityRectificationActivity)
        videoList.setData(adapterVideo)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {
                // submit runs only when the user confirms; dismissing the dialog sends nothing.
                DialogUtil.showDialog(this@ReplyQualityRectificationActivity, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            }
            R.id.tvRectifier -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results, such as a cancelled pick, are dropped, so the current rectifier and
        // media lists stay unchanged.
        if (resultCode != Activity.RESULT_OK)
            return
        // Request codes route each result: 1013 and 2013 go to the picture list, 3013 and 21111 go
        // to the video adapter, and 2001 updates the rectifier.
        when (requestCode) {
            1013,
            2013 -> pictureList.onActivityResult(requestCode, resultCode, data)

            3013,
            21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)

            // Rectifier picked from the person list
            2001 -> {
                // If data or its "data" extra is null, the rectifier is left as it was.
                data?.getParcelableExtra<PersonE>("data")?.let {
                    rectifierId = it.account_id
                    tvRectifier.text = it.account_name
                }
            }
        }
    }


    private fun checkNotNull(): Boolean {
        // Whitespace-only input counts as empty, so the user gets a toast and submit stops.
        if (etReply.text.toString().trim().isBlank()) {
            ToastUtil.show(this@ReplyQualityRectificationActivity, "请填写回复内容")
            return false
        }
        return true
    }

    private fun submit() {
        if (!checkNotNull()) {
            return
        }
        // Arguments in order: the inspection id, the constant 1, the chosen rectifier id and the
        // trimmed reply.
        val request = RQualityDailyInspection(
                dailyE!!.daily_inspection_id,
                1,
                rectifierId,
                etReply.text.toString().trim())
        // If mPresenter is null, nothing is sent and no callback follows.
        mPresenter?.updateRectificationReply(adapterVideo.data, pictureList.data2, request)
    }

    override fun setUpdateRectificationSuc() {
        // Both events carry the same payload and differ only by tag.
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")
        DialogUtil.showSuccess(this@ReplyQualityRectificationActivity, null, "").run {
            show()
            this@ReplyQualityRectificationActivity.timer = RxTimer()
            // After 2000 ms the dialog is dismissed and the activity finishes; the timer is stored
            // on the activity's timer field.
            this@ReplyQualityRectificationActivity.timer?.timer(2000L, object : RxTimer.IRxNext {
                override fun doNext(number: Long) {
                    dismiss()
                    killMyself()
                }
            })
        }
    }

    companion object {
        fun newsIntent(activity: Activity, dailyE: DailyQualityInspectionE): Intent {
            val intent = Intent(activity, ReplyQualityRectificationActivity::class.java)
            // The cast selects the Serializable overload of putExtra, matching
            // getSerializableExtra in initData.
            intent.putExtra("dailyE", dailyE as Serializable)
            return intent
        }
    }
}
