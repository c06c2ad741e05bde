/*
 * Shows one daily inspection record without editing. initData reads the record id from the
 * launching intent and passes it to the presenter's getDetail. updateData, this screen's contract
 * callback, takes a DailyInspectionE and fills the person, address, time and content text views.
 * It then builds the attachment card from the record's video and picture URL lists. adapterVideo
 * is injected in setupActivityComponent, so injection has to finish before updateData runs.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerDailyInspectionDetailComponent
import com.zenvevel.quality.di.module.DailyInspectionDetailModule
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.quality.mvp.presenter.DailyInspectionDetailPresenter
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject

class DailyInspectionDetailActivity : IBaseActivity<DailyInspectionDetailPresenter>(), DailyInspectionDetailContract.View {

    /**
     * Filled by the Dagger component built in setupActivityComponent, and only used when the
     * record has at least one video.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    private var id = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerDailyInspectionDetailComponent.builder()
                .appComponent(appComponent)
                .dailyInspectionDetailModule(DailyInspectionDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_daily_inspection_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_inspection_detail)

        // A missing "id" extra gives 0, and that 0 is still sent to getDetail.
        id = intent.getIntExtra("id", 0)

        // If mPresenter is null, no detail request is made and the views keep their layout
        // defaults.
        mPresenter?.getDetail(id)
    }

    override fun updateData(data: DailyInspectionE) {
        findViewById<TextView>(R.id.tvPerson).text = data.daily_inspection_account_name
        // An empty position shows only the organ. Otherwise the two are joined with a dash, so
        // organ "A" with position "B" shows "A-B".
        findViewById<TextView>(R.id.tvAddress).text = if (data.daily_inspection_position.isEmpty()) {
            data.organ
        } else {
            data.organ + "-" + data.daily_inspection_position
        }
        findViewById<TextView>(R.id.tvTime).text = data.daily_inspection_date + "  " + data.daily_inspection_time
        findViewById<TextView>(R.id.tvContent).text = data.daily_inspection_content
        val videoList = ArrayList<String>()
        val imageList = ArrayList<String>()
        for (entity in data.video_list) {
            videoList.add(entity.url)
        }
        for (entity in data.pic_list) {
            imageList.add(entity.url)
        }
        // The whole attachment card is hidden only when both lists are empty. Otherwise the video
        // part and the picture part, each with its label, are hidden separately when their own
        // list is empty.
        if (videoList.isEmpty() && imageList.isEmpty()) {
            findViewById<CardView>(R.id.layoutFj).visibility = View.GONE
        } else {
            val videoList_ = findViewById<AffixListView>(R.id.videoList)
            val imageList_ = findViewById<PhotoPicker>(R.id.pictureList)
            val videoTv = findViewById<TextView>(R.id.videoTv)
            val picTv = findViewById<TextView>(R.id.picTv)
            if (videoList.isEmpty()) {
                videoList_.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                // The adapter receives the URL list before it is attached to the AffixListView.
                adapterVideo.notifyData(videoList)
                videoList_.setData(adapterVideo)
            }
            if (imageList.isEmpty()) {
                imageList_.visibility = View.GONE
                picTv.visibility = View.GONE
            } else {
                imageList_.addItem(imageList)
            }
        }
    }
}
