/*
 * Replies to a rectification or rejects a reply to it, depending on the "type" extra. initData
 * reads type, defaulting to 1, and sets the title and heading from it. btnClick trims the text and
 * refuses a blank one. It then sends either a rejection of "rectifyReplyId", stamped with the
 * stored accountId and the current date and time, or a reply to "rectifyId". Both go to the
 * presenter with the video and picture lists. submitSuccessful refreshes the task list, shows
 * success and closes after two seconds.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerRectificationReplyComponent
import com.zenvevel.safe.di.module.RectificationReplyModule
import com.zenvevel.safe.mvp.contract.RectificationReplyContract
import com.zenvevel.safe.mvp.presenter.RectificationReplyPresenter
import com.zenvevel.safe.request.RRectificationReject
import com.zenvevel.safe.request.RRectificationReply
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.safe_activity_rectification_reply.*
import org.simple.eventbus.EventBus

/**
 * The form RectificationDetailActivity opens: type 1 replies to the rectification rectifyId, type 2
 * rejects its reply rectifyReplyId. Text is required; videos and pictures go with it.
 */
class RectificationReplyActivity : IBaseActivity<RectificationReplyPresenter>(), RectificationReplyContract.View {

    @Inject
    lateinit var adapterVideo: AdapterVideo

    /**
     * Read once in initData. Any value other than 2 is treated as a reply.
     */
    private var type = 1

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationReplyComponent.builder().appComponent(appComponent)
            .rectificationReplyModule(RectificationReplyModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_rectification_reply

    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        setTitle(if (type == 2) R.string.safe_rectification_reject else R.string.safe_rectification_reply)
        tvTitle.setText(if (type == 2) R.string.safe_rectification_reject else R.string.safe_rectification_reply)
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
    }

    fun btnClick(view: View) {
        // Only tvRight submits; any other view that calls this is ignored.
        if (view.id != R.id.tvRight) return
        // Trimmed, so text of only spaces is refused and the text sent carries no surrounding
        // whitespace.
        val content = etContent.text.toString().trim()
        if (content.isBlank()) {
            ToastUtil.show(this, "请填写内容")
            return
        }
        if (type == 2) {
            // A missing "rectifyReplyId" extra gives 0. The date ("yyyy-MM-dd") and time
            // ("HH:mm:ss") are read at the moment of the tap.
            val r = RRectificationReject(intent.getIntExtra("rectifyReplyId", 0), content, DataHelper.getIntergerSF(this, "accountId"),
                TimeUtil.getCurrentTime("yyyy-MM-dd"), TimeUtil.getCurrentTime("HH:mm:ss"))
            mPresenter?.reject(adapterVideo.data, pictureList.data2, r)
        } else {
            // A missing "rectifyId" extra gives 0.
            mPresenter?.reply(adapterVideo.data, pictureList.data2, RRectificationReply(intent.getIntExtra("rectifyId", 0), content))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The codes are routed as in RectificationAddActivity: picture results go to
            // pictureList and video results go to adapterVideo.
            1013, 2013 -> pictureList.onActivityResult(requestCode, resultCode, data)
            3013, 21111 -> adapterVideo.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun submitSuccessful() {
        // This tag makes RectificationActivity reload its list.
        EventBus.getDefault().post(EventBusObject(1), "update_rectification_list")
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        layer.show()
        timer = RxTimer()
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                layer.dismiss()
                killMyself()
            }
        })
    }
}
