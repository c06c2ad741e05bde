/*
 * Shows one record fetched by id and lets the user open or download its attached files. initData
 * reads the id, sets up the file list and asks the presenter for the record. The presenter answers
 * through updateDetail, which fills the text fields and shows or hides the file, picture and video
 * sections. A tapped file opens directly if it is already on the device; otherwise a download
 * screen is launched and the tapped position is remembered. Event bus messages either refresh that
 * one row or reload the whole record, and setupActivityComponent's injection must run before
 * adapterVideo is used.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.util.subString
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerTechnicalDetailComponent
import com.zenvevel.quality.di.module.TechnicalDetailModule
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalDetailContract
import com.zenvevel.quality.mvp.presenter.TechnicalDetailPresenter
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.quality_activity_technical_detail.*
import org.simple.eventbus.Subscriber

class TechnicalDetailActivity : IBaseActivity<TechnicalDetailPresenter>(), TechnicalDetailContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Falls back to 0 when the intent has no "id" extra; the edit button and every reload reuse
     * this value.
     */
    private var detailId = 0
    /**
     * Created in initData, so a click or event delivered before initData would hit an
     * uninitialized property.
     */
    lateinit var adapterFileList: AdapterFileList
    @Inject lateinit var adapterVideo: AdapterVideo
    /**
     * Position of the last file sent for download, so the status event redraws only that row; it
     * stays 0 until a download is launched.
     */
    private var clickItem = 0

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        // The event's payload is ignored; only the remembered row is redrawn, for example to
        // reflect that its file is now downloaded.
        adapterFileList.notifyItemChanged(clickItem)
    }

    @Subscriber(tag = "update_list_technical")
    private fun updateCount(type: Int) {
        // Fetches the record again with the same id, so changes made on another screen are shown;
        // the event value is ignored.
        mPresenter?.getDetail(detailId)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Assumes every item in the file adapter is a FileE.
        val fileInfo = adapterFileList.data[position] as FileE
        if (FileUtil.hasFile(this, fileInfo.url)) {
            val filePath = FileUtil.getFilePathByUrl(this, fileInfo.url)
            // If no local path can be resolved for the URL, the tap does nothing.
            filePath?.let { FileUtil.openFile(this, it) }
        } else {
            clickItem = position
            // The FileE is handed to the download screen as a Parcelable under "fileInfo".
            launchActivity(Intent(this, DownloadFileActivity::class.java)
                    .apply { this.putExtra("fileInfo", fileInfo as android.os.Parcelable?) })
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerTechnicalDetailComponent
                .builder()
                .appComponent(appComponent)
                .technicalDetailModule(TechnicalDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.quality_activity_technical_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("技术交底详情")
        detailId = intent.getIntExtra("id", 0)
        findViewById<TextView>(R.id.tvRight).text = "编辑"
        // Opens the editor for this record
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            launchActivity(Intent(this, TechnicalAddActivity::class.java).putExtra("id", detailId))
        }
        // The activity itself handles row taps through onItemClick.
        adapterFileList = AdapterFileList().apply { setOnItemClickListener(this@TechnicalDetailActivity) }
        fileList.layoutManager = LinearLayoutManager(this)
        fileList.adapter = adapterFileList
        fileList.isNestedScrollingEnabled = false

        mPresenter?.getDetail(detailId)
    }

    override fun updateDetail(detail: TechnicalE) {
        tvTheme.text = detail.quality_tech_confess_theme.defaultValue("")
        tvContent.text = detail.quality_tech_confess_content.defaultValue("")
        tvDate.text = detail.quality_tech_confess_time.subString("", 10)
        tvJdr.text = detail.jdr.defaultValue("")
        tvBjdr.text = detail.bjdr.defaultValue("")
        val fileListData = detail.file_list
        // A null or empty file list hides the section without clearing rows set by an earlier
        // load.
        if (fileListData != null && fileListData.isNotEmpty()) {
            layoutFile.visibility = View.VISIBLE
            adapterFileList.setNewData(fileListData)
        } else {
            layoutFile.visibility = View.GONE
        }
        val picListData = detail.pic_list
        val videoListData = detail.video_list
        // The combined section is shown if either list has entries; otherwise it is hidden and the
        // method returns before the inner views are touched.
        if ((picListData != null && picListData.isNotEmpty()) || (videoListData != null && videoListData.isNotEmpty())) {
            extraLayout.visibility = View.VISIBLE
        } else {
            extraLayout.visibility = View.GONE
            return
        }
        val videoUrls = ArrayList<String>()
        val picUrls = ArrayList<String>()
        videoListData?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    videoUrls.add(it.url)
                }
            }
        }
        picListData?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    picUrls.add(it.url)
                }
            }
        }
        // Videos and pictures are toggled independently: with 2 pictures and no videos, the video
        // list and its label are hidden while the picture list gets both URLs.
        if (videoUrls.isEmpty()) {
            videoList.visibility = View.GONE
            videoTv.visibility = View.GONE
        } else {
            videoList.visibility = View.VISIBLE
            videoTv.visibility = View.VISIBLE
            adapterVideo.notifyData(videoUrls)
            videoList.setData(adapterVideo)
        }
        if (picUrls.isEmpty()) {
            pictureList.visibility = View.GONE
            picTv.visibility = View.GONE
        } else {
            pictureList.visibility = View.VISIBLE
            picTv.visibility = View.VISIBLE
            pictureList.addItem(picUrls)
        }
    }

}
