/*
 * Shows one assessment's details from the AssessmentE passed in the launching intent. The
 * education-detail layout is reused, with its agency, annex and content sections switched on or
 * relabelled. Videos, pictures and attached files each get their own views, and each part hides
 * when it has no items. Tapping a file opens its local copy, or starts DownloadFileActivity and
 * remembers the tapped row. A "change_file_status" event later refreshes that row.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.AffixListView
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerAssessmentDetailComponent
import com.zenvevel.safe.di.module.AssessmentDetailModule
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.mvp.contract.AssessmentDetailContract
import com.zenvevel.safe.mvp.presenter.AssessmentDetailPresenter
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_education_detail.*
import org.simple.eventbus.Subscriber

class AssessmentDetailActivity : IBaseActivity<AssessmentDetailPresenter>(), AssessmentDetailContract.View,
    BaseQuickAdapter.OnItemClickListener {

    @Inject
    lateinit var adapterVideo: AdapterVideo
    /**
     * This is the row of the file most recently sent to DownloadFileActivity. changeFileStatus
     * redraws it, so it must be set before the download is launched.
     */
    private var clickItem = 0
    private lateinit var adapterFileList: AdapterFileList

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerAssessmentDetailComponent.builder()
            .appComponent(appComponent)
            .assessmentDetailModule(AssessmentDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_education_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_assessment_detail)

        // The shared layout hides these sections by default. They are shown here, and the content
        // header is relabelled for assessments.
        includeOther.run {
            visibility = View.VISIBLE
        }

        annexFile.run {
            visibility = View.VISIBLE
        }

        tvContentDesc.run {
            text = getString(R.string.safe_assessment_content)
        }

        adapterFileList = AdapterFileList().apply {
            setOnItemClickListener(this@AssessmentDetailActivity)
        }
        fileList.run {
            layoutManager = LinearLayoutManager(this@AssessmentDetailActivity)
            adapter = adapterFileList
            // Nested scrolling is turned off so the file list scrolls with its parent instead of
            // on its own.
            isNestedScrollingEnabled = false
        }


        setViewData()
    }


    private fun setViewData() {
        // The intent must carry an AssessmentE under "assessmentInfo". The cast throws if the
        // extra is missing or is some other type.
        val detailInfo = intent.getParcelableExtra<Parcelable>("assessmentInfo") as AssessmentE

        tvName.run {
            text = detailInfo.examine_name
        }

        tvType.run {
            text = detailInfo.examine_type
        }

        tvOtherAgency.run {
            text = detailInfo.organ
        }

        tvDate.run {
            text = detailInfo.examine_time
        }

        tvObject.run {
            text = detailInfo.parters
        }

        tvContent.run {
            text = detailInfo.examine_content
        }

        tvScore.run {
            // The score field is always blanked here and is never filled from detailInfo.
            text = ""
        }

        val videoList = arrayListOf<String>()
        val pictureList = arrayListOf<String>()

        // Only each item's url is kept. The !! means video_list and pic_list must not be null.
        detailInfo.video_list!!.forEach {
            videoList.add(it.url)
        }

        detailInfo.pic_list!!.forEach {
            pictureList.add(it.url)
        }

        // The whole attachment block hides only when both lists are empty. Otherwise each half
        // hides on its own: 0 videos and 2 pictures hides the video list and its label, but shows
        // the pictures.
        if (videoList.isEmpty() && pictureList.isEmpty()) {
            layoutFj.visibility = View.GONE
        } else {
            val videos = findViewById<AffixListView>(R.id.videoList)
            val pictures = findViewById<PhotoPicker>(R.id.pictureList)
            val videoTv = findViewById<TextView>(R.id.videoTv)
            val picTV = findViewById<TextView>(R.id.picTv)

            if (videoList.isEmpty()) {
                videos.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                adapterVideo.notifyData(videoList)
                videos.setData(adapterVideo)
            }

            if (pictureList.isEmpty()) {
                pictures.visibility = View.GONE
                picTV.visibility = View.GONE
            } else {
                pictures.addItem(pictureList)
            }
        }


        // Null or empty file_list hides the annex section again, even though initData showed it.
        if (detailInfo.file_list.isNullOrEmpty()) {
            annexFile.run {
                visibility = View.GONE
            }
        } else {
            annexFile.run {
                visibility = View.VISIBLE
            }
            adapterFileList.setNewData(detailInfo.file_list!!)
        }
    }


    fun btnClick(view: View) {
        launchActivity(AssessmentResultActivity::class.java)
    }

    /**
     * When the file is already stored locally, it opens at once; if no path resolves, nothing
     * happens. Otherwise the position is stored and the FileE is passed to the download screen.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fileInfo = adapterFileList.data[position]


        if (FileUtil.hasFile(this, fileInfo.url)) {
            val path = FileUtil.getFilePathByUrl(this, fileInfo.url)
            if (path != null) {
                FileUtil.openFile(this, path)
            }
        } else {
            clickItem = position
            val intent = Intent(this, DownloadFileActivity::class.java).apply {
                putExtra("fileInfo", fileInfo as android.os.Parcelable?)
            }

            launchActivity(intent)
        }
    }

    /**
     * The event payload is ignored. Only the remembered row is redrawn so its file status updates.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapterFileList.notifyItemChanged(clickItem)

    }

    /**
     * Returning true makes this screen an event-bus subscriber, which changeFileStatus needs to
     * receive its event.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
