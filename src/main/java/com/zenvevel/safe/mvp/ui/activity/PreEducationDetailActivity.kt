/*
 * Shows one pre-education record passed in the launching Intent. setViewData fills the text
 * fields, splits attachments into video and picture URL lists, and lists attached files. Tapping a
 * file opens it if it is already stored locally, and otherwise starts DownloadFileActivity. A
 * "change_file_status" event then redraws the tapped row. initData must create adapterFileList
 * before setViewData, onItemClick or changeFileStatus use it.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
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
import com.zenvevel.safe.di.component.DaggerPreEducationDetailComponent
import com.zenvevel.safe.di.module.PreEducationDetailModule
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.mvp.contract.PreEducationDetailContract
import com.zenvevel.safe.mvp.presenter.PreEducationDetailPresenter
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.safe_activity_education_detail.*
import org.simple.eventbus.Subscriber

class PreEducationDetailActivity : IBaseActivity<PreEducationDetailPresenter>(),
    PreEducationDetailContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled by the Dagger component built in setupActivityComponent, and used by setViewData when
     * the record has videos.
     */
    @Inject
    lateinit var adapterVideo: AdapterVideo

    private lateinit var adapterFileList: AdapterFileList

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPreEducationDetailComponent
            .builder()
            .appComponent(appComponent)
            .preEducationDetailModule(PreEducationDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_education_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_pre_education_detail)
        includePreEducation.visibility = View.VISIBLE
        adapterFileList = AdapterFileList()
        adapterFileList.setOnItemClickListener(this)
        fileList.layoutManager = LinearLayoutManager(this)
        fileList.adapter = adapterFileList
        fileList.isNestedScrollingEnabled = false

        // Runs last because it fills adapterFileList, which is created and attached just above.
        setViewData()
    }

    private fun setViewData() {
        // The "preEducation" extra is required; if it is absent the cast throws.
        val e = intent.getParcelableExtra<PreEducationE>("preEducation") as PreEducationE
        tvEduTheme.text = e.education_theme
        tvEduAgency.text = e.organ
        tvUploadPerson.text = e.account_name
        tvEduDate.text = e.education_time
        tvEduObject.text = e.education_target
        tvContent.text = e.education_content


        val video_list = mutableListOf<String>()
        val pic_list = mutableListOf<String>()
        // A null video_list or pic_list throws here because of `!!`; an empty list simply adds
        // nothing.
        e.video_list!!.forEach {
            video_list.add(it.url)
        }
        e.pic_list!!.forEach {
            pic_list.add(it.url)
        }
        // For example, 0 videos and 2 pictures keeps layoutFj shown, hides videoList and videoTv,
        // and passes both picture URLs to pictureList.
        if (video_list.isEmpty() && pic_list.isEmpty()) {
            layoutFj.visibility = View.GONE
        } else {
            if (video_list.isEmpty()) {
                videoList.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                adapterVideo.notifyData(video_list)
                videoList.setData(adapterVideo)
            }

            if (pic_list.isEmpty()) {
                pictureList.visibility = View.GONE
                picTv.visibility = View.GONE
            } else {
                pictureList.addItem(pic_list)
            }
        }

        // A null or empty file_list hides the whole attachment section.
        if (!e.file_list.isNullOrEmpty()) {
            annexFile.visibility = View.VISIBLE
            adapterFileList.setNewData(e.file_list)
        } else {
            annexFile.visibility = View.GONE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes adapterFileList's data, the same list that setViewData filled.
        val e = adapterFileList.data[position] as FileE
        if (FileUtil.hasFile(this, e.url)) {
            val filePath = FileUtil.getFilePathByUrl(this, e.url)
            if (filePath != null) {
                FileUtil.openFile(this, filePath)
            }
        } else {
            // Saves the row so changeFileStatus can redraw it after the download reports back.
            clickItem = position
            val intent = Intent(this, DownloadFileActivity::class.java)
            intent.putExtra("fileInfo", e as android.os.Parcelable?)
            launchActivity(intent)
        }
    }

    /**
     * Holds the last row sent to download; it starts at 0 before any tap.
     */
    private var clickItem: Int = 0

    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapterFileList.notifyItemChanged(clickItem)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    fun btnClick(view: View) {

    }
}
