package com.zenvevel.common.view.mvp.ui.activity

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import com.zenvevel.common.R
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileDownUtil
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.FileE
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.activity_download_file.*
import org.simple.eventbus.EventBus
import java.io.File
import java.util.Locale

/**
 * Downloads the FileE given as "fileInfo" into the app's files folder, showing its progress. When
 * done it posts "change_file_status" (so the file row shows "read"), opens the file and closes.
 */
class DownloadFileActivity : IBaseActivity<IPresenter>(), FileDownUtil.DownListener {

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.activity_download_file

    override fun initData(savedInstanceState: Bundle?) {
        val fileInfo = intent.getParcelableExtra<FileE>("fileInfo")
        if (fileInfo == null) {
            finish()
            return
        }
        tvFileName.text = fileInfo.org_name
        tvFileSize.text = FileUtil.formatFileSize(fileInfo.file_size)
        // A file already downloaded completes at once.
        FileDownUtil.startTask(this, fileInfo.url, this)
    }

    fun btnClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
        }
    }

    override fun downStartPre() {
        progressBar.progress = 0
        tvProgress.text = ""
    }

    override fun downProgress(progress: Float, curSize: Long, allSize: Long) {
        // An unknown size (-1) gives no percentage, only the size downloaded so far.
        if (allSize > 0) {
            progressBar.progress = progress.toInt()
            tvProgress.text = String.format(Locale.CHINA, "%.2f%%", progress)
        } else {
            tvProgress.text = FileUtil.formatFileSize(curSize)
        }
    }

    override fun downComplete(file: File) {
        EventBus.getDefault().post(EventBusObject(1), "change_file_status")
        // Left before the end: the file is kept, but not opened.
        if (isFinishing || isDestroyed) return
        progressBar.progress = 100
        try {
            FileUtil.openFile(this, file.absolutePath)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(this, R.string.no_app_open_file)
        }
        finish()
    }

    override fun downError() {
        tvProgress.text = getString(R.string.download_failed)
    }
}
