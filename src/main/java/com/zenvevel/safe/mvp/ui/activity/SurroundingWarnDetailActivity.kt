/*
 * Shows one capture record whose snapshot_id arrives in the "id" extra from the list screen.
 * initData asks the presenter for that record, and the presenter answers through updateDetail.
 * updateDetail fills the text views, loads the picture with GlideUtil and makes it open a full
 * preview when tapped.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PicSelUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSurroundingWarnDetailComponent
import com.zenvevel.safe.di.module.SurroundingWarnDetailModule
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.SurroundingWarnDetailContract
import com.zenvevel.safe.mvp.presenter.SurroundingWarnDetailPresenter
import com.zenvevel.safe.request.RCapture
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.safe_activity_surrounding_warn_detail.*

class SurroundingWarnDetailActivity : IBaseActivity<SurroundingWarnDetailPresenter>(), SurroundingWarnDetailContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSurroundingWarnDetailComponent
                .builder()
                .appComponent(appComponent)
                .surroundingWarnDetailModule(SurroundingWarnDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_surrounding_warn_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("周界报警详情")

        // Page -1 together with snapshot_id builds a request for a single record; a missing extra
        // yields id 0.
        mPresenter?.getData(RCapture(page = -1, snapshot_id = intent.getIntExtra("id", 0)))
    }

    override fun updateDetail(detail: CaptureE) {
        // Each text field goes through defaultValue("") so that an absent value leaves the view
        // blank.
        tvSection.text = detail.organ.defaultValue("")
        tvContent.text = detail.snapshot_content.defaultValue("")
        tvAdr.text = detail.camera.defaultValue("")
        tvDate.text = detail.snapshot_time.defaultValue("")
        GlideUtil.display(baseContext, detail.pic_url, img)

        // The listener captures this detail's pic_url, so each call to updateDetail replaces it
        // with the newest record's image.
        img.setOnClickListener {
            PicSelUtil.previewPic(this@SurroundingWarnDetailActivity, detail.pic_url)
        }
    }
}
