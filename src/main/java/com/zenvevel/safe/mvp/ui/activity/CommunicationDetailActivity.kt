/*
 * Displays one communication record received as a parcelable intent extra, reusing the education
 * detail layout with relabelled captions. Dagger injects the video adapter in
 * setupActivityComponent. initData then sets the captions and the attachment list, and setViewData
 * fills the text, galleries and attachments from the record. Tapping an attachment opens a local
 * copy when one exists; otherwise it starts a download screen and remembers the row, which the
 * change_file_status handler later redraws.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerCommunicationDetailComponent
import com.zenvevel.safe.di.module.CommunicationDetailModule
import com.zenvevel.safe.entity.CommunicationE
import com.zenvevel.safe.mvp.contract.CommunicationDetailContract
import com.zenvevel.safe.mvp.presenter.CommunicationDetailPresenter
import com.jess.arms.di.component.AppComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_education_detail.*

import org.simple.eventbus.Subscriber

class CommunicationDetailActivity : IBaseActivity<CommunicationDetailPresenter>(), CommunicationDetailContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by the Dagger component built in setupActivityComponent, so it can only be used after
     * that call.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    private lateinit var adapterFileList: AdapterFileList

    /**
     * Position of the attachment last sent for download; changeFileStatus redraws this row, and it
     * stays 0 until a download is started.
     */
    private var clickItem = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerCommunicationDetailComponent
                .builder()
                .appComponent(appComponent)
                .communicationDetailModule(CommunicationDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_education_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_communication_detail)
        includeOther.visibility = View.VISIBLE
        // The attachment block is shown here by default; setViewData hides it again when the
        // record has no files.
        annexFile.visibility = View.VISIBLE
        tvNameDesc.text = getString(R.string.safe_communication_name)
        tvTypeDesc.text = getString(R.string.safe_communication_type)
        tvDateDesc.text = getString(R.string.safe_communication_date)
        tvObjectDesc.text = getString(R.string.safe_receiver_1)
        tvContentDesc.text = getString(R.string.safe_communication_content)

        adapterFileList = AdapterFileList()
        adapterFileList.setOnItemClickListener(this)
        fileList.layoutManager = LinearLayoutManager(this)
        fileList.adapter = adapterFileList
        fileList.isNestedScrollingEnabled = false

        setViewData()
    }

    private fun setViewData() {
        // The extra must be present and must be a CommunicationE; a missing extra or another type
        // makes this cast throw.
        val entity = intent.getParcelableExtra<Parcelable>("communicationInfo") as CommunicationE
        tvName.text = entity.communicate_name
        tvType.text = entity.communicate_type
        tvOtherAgency.text = entity.organ
        tvDate.text = entity.communicate_time
        tvObject.text = entity.parters
        tvContent.text = entity.communicate_content
        val videoUrlList = ArrayList<String>()
        val picUrlList = ArrayList<String>()
        // Both lists and every item url must be non-null, because the !! operators throw
        // otherwise; only the url strings are passed on to the galleries.
        entity.video_list!!.forEach { videoUrlList.add(it.url!!) }
        entity.pic_list!!.forEach { picUrlList.add(it.url!!) }
        // With no videos and no pictures the whole media section is hidden; otherwise each gallery
        // and its caption are hidden separately when empty, e.g. two pictures and no videos leaves
        // only the picture gallery visible.
        if (videoUrlList.isEmpty() && picUrlList.isEmpty())
            layoutFj.visibility = View.GONE
        else {
            if (videoUrlList.isEmpty()) {
                videoList.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                adapterVideo.notifyData(videoUrlList)
                videoList.setData(adapterVideo)
            }
            if (picUrlList.isEmpty()) {
                pictureList.visibility = View.GONE
                picTv.visibility = View.GONE
            } else {
                pictureList.addItem(picUrlList)
            }
        }
        // Null and empty file lists are treated alike, and both hide the attachment block.
        if (!entity.file_list.isNullOrEmpty()) {
            annexFile.visibility = View.VISIBLE
            adapterFileList.setNewData(entity.file_list)
        } else {
            annexFile.visibility = View.GONE
        }
    }

    /**
     * Looks up the tapped file by position in the attachment adapter rather than in the adapter
     * passed in; if getFilePathByUrl yields null, nothing is opened.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = adapterFileList.data[position] as FileE
        if (FileUtil.hasFile(this, entity.url)) {
            FileUtil.getFilePathByUrl(this, entity.url)?.let {
                FileUtil.openFile(this, it)
            }
        } else {
            clickItem = position
            val intent = Intent(this, DownloadFileActivity::class.java).apply {
                putExtra("fileInfo", entity as android.os.Parcelable?)
            }
            launchActivity(intent)
        }
    }

    /**
     * Redraws only the remembered row so its download status is shown again; the event payload is
     * not read.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapterFileList.notifyItemChanged(clickItem)
    }
}
