/*
 * Screen where a user answers a daily inspection's recheck, choosing pass or fail and attaching
 * pictures and videos. newsIntent stores the inspection under "dailyE", and initData reads it back
 * and prefills the reviewer from the stored login user. The user can pick a different reviewer
 * through the person picker; request code 2001 links that launch to its branch in
 * onActivityResult. Submitting asks for confirmation, checks that a reply was written, and passes
 * an RSafeDailyInspection plus both media lists to the presenter. The presenter then calls
 * setUpdateReviewSuc, which posts two EventBus events, shows a success layer and closes the screen
 * after two seconds.
 */
package com.zenvevel.safe.mvp.ui.activity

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
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerReplyRecheckComponent
import com.zenvevel.safe.di.module.ReplyRecheckModule
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.ReplyRecheckContract
import com.zenvevel.safe.mvp.presenter.ReplyRecheckPresenter
import com.zenvevel.safe.request.RSafeDailyInspection
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_reply_recheck.*

import org.simple.eventbus.EventBus

/**
 * 【安全】【每日巡检】复查回复
 */
class ReplyRecheckActivity : IBaseActivity<ReplyRecheckPresenter>(), ReplyRecheckContract.View {

    /**
     * Stays null until initData runs, and submit dereferences it with !!, so a submit can only
     * succeed after initData has read the extra.
     */
    private var dailyE: DailyInspectionE? = null
    /**
     * Supplied by the Dagger component built in setupActivityComponent; it also receives the video
     * picker results.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo
    /**
     * Sent as review_pass: 1 when rbYes is checked, otherwise 2. submit recomputes it, so the 1
     * set in initData never reaches a request.
     */
    private var passId = 0
    /**
     * Stays 0 when no login user is stored and nobody is picked, and is then sent as reviewer_id
     * 0.
     */
    private var reviewerId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerReplyRecheckComponent.builder()
                .appComponent(appComponent)
                .replyRecheckModule(ReplyRecheckModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_reply_recheck
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_review_reply)
        // The cast is to a non-null type, so it throws if the extra is absent.
        dailyE = intent.getSerializableExtra("dailyE") as DailyInspectionE

        // When nothing is stored, the nullable cast gives null and the let block is skipped.
        val loginE = DataHelper.getDeviceData(baseContext, "user") as LoginE?
        loginE?.let {
            tvReviewer.text = it.account_name
            reviewerId = it.account_id
        }

        passId = 1

        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvReviewer -> {
                // Request code 2001 must match the person-picker branch in onActivityResult.
                NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 1)?.navigation(this, 2001)
            }
            R.id.tvRight -> {
                // Validation runs inside submit, so an empty reply still shows the dialog and only
                // fails after the user confirms.
                DialogUtil.showDialog(this, "是否提交？", object : DialogUtil.ConfirmListener {
                    override fun onConfirm() {
                        submit()
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 图片选择
                1013,
                2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
                // 视频选择
                3013,
                21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
                // 选择人员返回
                2001 -> {
                    // A result with no "data" parcel returns early and keeps the current reviewer.
                    val e = data?.getParcelableExtra<PersonE>("data") ?: return
                    reviewerId = e.account_id
                    tvReviewer.text = e.account_name
                }
            }
        }
    }

    private fun checkNotNull(): Boolean {
        // Because the text is trimmed and then checked with isBlank, a reply of only spaces is
        // rejected with a toast.
        if (etReply.text.toString().trim().isBlank()) {
            ToastUtil.show(this, "请填写回复内容")
            return false
        }
        return true
    }

    private fun submit() {
        if (checkNotNull()) {
            passId = if (rbYes.isChecked) 1 else 2
            // The second argument is 2 here, while the rectification screen passes 1. The reply
            // text is trimmed the same way as in the check.
            val request = RSafeDailyInspection(dailyE!!.daily_inspection_id, 2, reviewer_id = reviewerId, review_appeal = etReply.text.toString().trim(), review_pass = passId)
            // Videos come from adapterVideo.data and pictures from pictureList.data2.
            mPresenter?.updateReviewReply(adapterVideo.data, pictureList.data2, request)
        }
    }

    override fun setUpdateReviewSuc() {
        // Listeners subscribed to these two tags receive EventBusObject(1).
        EventBus.getDefault().post(EventBusObject(1), "update_inspection_list")
        EventBus.getDefault().post(EventBusObject(1), "changeBtnScore")

        val layer = DialogUtil.showSuccess(this, null, "")
        layer.show()
        // After 2000 ms the success layer is dismissed and the activity finishes.
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }

    companion object {

        /**
         * Stores the inspection under "dailyE", the key that initData casts back.
         */
        fun newsIntent(activity: Activity, dailyE: DailyInspectionE): Intent {
            val intent = Intent(activity, ReplyRecheckActivity::class.java)
            intent.putExtra("dailyE", dailyE)
            return intent
        }
    }
}
