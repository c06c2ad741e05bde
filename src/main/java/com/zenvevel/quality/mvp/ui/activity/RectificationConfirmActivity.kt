/*
 * Collects a rectification reply made of text content, photos and videos, and sends it through the
 * presenter together with the id passed in the intent. Dagger fills adapterVideo and mPresenter
 * before initData runs. initData binds the video adapter to videoList and shows the stored user
 * name. Picker results return through onActivityResult and are routed by request code to the
 * picture list or the video adapter, whose data submit reads later. On success a dialog shows, a
 * list-refresh event is posted, and after two seconds both this screen and the detail screen
 * close.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerRectificationConfirmComponent
import com.zenvevel.quality.di.module.RectificationConfirmModule
import com.zenvevel.quality.mvp.contract.RectificationConfirmContract
import com.zenvevel.quality.mvp.presenter.RectificationConfirmPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.quality_activity_rectification_confirm.*

import javax.inject.Inject

import org.simple.eventbus.EventBus

class RectificationConfirmActivity : IBaseActivity<RectificationConfirmPresenter>(), RectificationConfirmContract.View {

    @Inject
    lateinit var adapterVideo: AdapterVideo

    private var id = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger graph with this view passed to the module, which injects adapterVideo
        // and the presenter, so it must run before initData touches either.
        DaggerRectificationConfirmComponent.builder()
            .appComponent(appComponent)
            .rectificationConfirmModule(RectificationConfirmModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_rectification_confirm
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_confirm_rectification)
        // Falls back to 0 when the extra is missing, and that 0 is then sent unchanged with the
        // submission.
        id = intent.getIntExtra("id", 0)
        adapterVideo.addFooter(this)
        videoList.setData(adapterVideo)
        // Shows the name saved under the "userName" key as the person replying.
        tvPerson.text = DataHelper.getStringSF(baseContext, "userName")
    }

    override fun submitSuccessful() {
        val layer = DialogUtil.showSuccess(this, tip = R.string.submit_successful)
        layer.show()
        // Posts 1 with the tag "update_rectification_list" so that subscribers on that tag can
        // reload; this happens at once, not after the delay.
        EventBus.getDefault().post(1, "update_rectification_list")
        // The timer is kept in the inherited timer field rather than in a local variable.
        timer = RxTimer()
        // After 2000 ms the dialog is dismissed, the detail activity is killed so that back
        // navigation skips it, and this activity finishes.
        timer?.timer(2000, object : RxTimer.IRxNext {
            override fun doNext(time: Long) {
                layer.dismiss()
                AppManager.getAppManager().killActivity(RectificationDetailActivity::class.java)
                finish()
            }
        })
    }

    fun btnClick(view: View) {
        // Only tvRight has an action; any other view id falls through the when and is ignored.
        when (view.id) {
            R.id.tvRight -> {
                submit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return here before either list sees them.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Photo requests go to the picture picker, video requests to the video adapter
        when (requestCode) {
            1013, 2013 -> {
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
            3013, 21111 -> {
                adapterVideo.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun submit() {
        // Blank content, including whitespace only, blocks submission with a toast, while empty
        // photo and video lists are still accepted.
        if (tvContent.text.isNullOrBlank()) {
            ToastUtil.show(baseContext, R.string.please_input_full_info)
            return
        }
        // If mPresenter is null, nothing is sent and no feedback is shown.
        mPresenter?.submit(adapterVideo.data, pictureList.data2, id, tvContent.text.toString())
    }
}
