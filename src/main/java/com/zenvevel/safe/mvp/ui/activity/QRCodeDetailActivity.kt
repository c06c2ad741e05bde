/*
 * Shows one QR code record chosen by the "id" intent extra. initData checks the id, asks the
 * presenter for the record and sets up the file list. The presenter answers through updateDetail,
 * which fills the text fields, the attached-file list and the picture and video sections. Tapping
 * the QR image opens a dialog that can save the image. Tapping a file either opens a stored local
 * copy or starts a download screen, and a "change_file_status" event then redraws that row.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.BitmapUtils
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.FileUtil
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.view.mvp.ui.activity.DownloadFileActivity
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerQRCodeDetailComponent
import com.zenvevel.safe.di.module.QRCodeDetailModule
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.mvp.contract.QRCodeDetailContract
import com.zenvevel.safe.mvp.presenter.QRCodeDetailPresenter
import com.zenvevel.safe.mvp.ui.util.SafeUtil
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.safe_activity_q_r_code_detail.*
import org.simple.eventbus.Subscriber
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import javax.inject.Inject

class QRCodeDetailActivity : IBaseActivity<QRCodeDetailPresenter>(), QRCodeDetailContract.View, BaseQuickAdapter.OnItemClickListener {

    override fun useEventBus() = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerQRCodeDetailComponent.builder()
            .appComponent(appComponent)
            .qRCodeDetailModule(QRCodeDetailModule(this))
            .build().inject(this)
    }

    /**
     * Filled by the Dagger component built in setupActivityComponent, so it is only usable after
     * that injection has run.
     */
    @Inject lateinit
    var adapterVideo: AdapterVideo

    lateinit var adapterFileList: AdapterFileList

    /**
     * A missing extra leaves this at 0, and any value of 0 or below makes initData show an error
     * and finish.
     */
    private var detailId: Int = 0
    /**
     * Stays null until updateDetail finds at least one qrcode_url entry, and showQR does nothing
     * while it is null or blank.
     */
    private var qrCodeUrl: String? = null

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_q_r_code_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("二维码内容详情")

        detailId = intent.getIntExtra("id", 0)
        if (detailId <= 0) {
            ToastUtil.show(baseContext, "参数错误")
            finish()
            return
        }
        // The safe call skips the request if the presenter was not injected.
        mPresenter?.getDetail(detailId)

        imgQr.setOnClickListener { showQR() }
        adapterFileList = AdapterFileList()
            .apply { setOnItemClickListener(this@QRCodeDetailActivity) }
        fileList.layoutManager = LinearLayoutManager(this)
        fileList.adapter = adapterFileList
        fileList.isNestedScrollingEnabled = false
    }

    /**
     * Redraws only the row stored in clickItem, which is the last file sent to download. The
     * event's Int payload is ignored.
     */
    @Subscriber(tag = "change_file_status")
    fun changeFileStatus(value: EventBusObject<Int>) {
        adapterFileList.notifyItemChanged(clickItem)
    }

    /**
     * Starts at 0, so an event that arrives before any download request redraws the first row.
     */
    private var clickItem: Int = 0

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        adapterFileList.data[position].let {
            val fileInfo = it as FileE
            // A file counts as downloaded when it is found by its url. If no local path can be
            // resolved, the tap does nothing.
            if (FileUtil.hasFile(this, fileInfo.url)) {
                FileUtil.getFilePathByUrl(this, fileInfo.url)?.let { FileUtil.openFile(this, it) }
            } else {
                clickItem = position
                Intent(
                    this,
                    DownloadFileActivity::class.java
                ).run {
                    // FileE must be Parcelable here, or this cast throws.
                    putExtra("fileInfo", fileInfo as Parcelable)
                    launchActivity(this)
                }
            }
        }
    }

    private fun showQR() {
        // This guard lets the bindData callback below use qrCodeUrl!! on the URL checked here.
        if (qrCodeUrl.isNullOrBlank()) return
        AnyLayer.dialog(this)
            .contentView(R.layout.safe_dialog_qr_download)
            .backgroundColorRes(R.color.color_dialog_background)
            .cancelableOnTouchOutside(true)
            .cancelableOnClickKeyBack(true)
            .gravity(Gravity.CENTER)
            .contentAnimator(DialogUtil.unifyAnimator)
            .bindData { layer: Layer ->
                layer.getView<ImageView>(R.id.qrCode).let {
                    GlideUtil.display(baseContext, qrCodeUrl!!, it)
                }
            }
            .onClick(
                Layer.OnClickListener { layer, v ->
                    Glide.with(this)
                        .asBitmap()
                        .load(qrCodeUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            // Saving runs only after Glide has loaded the full bitmap. savePic
                            // passes its result to toSystem along with this activity.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                BitmapUtils.savePic(resource) {
                                    BitmapUtils.toSystem(this@QRCodeDetailActivity, it)
                                }
                            }
                        })
                },
                R.id.btnSave
            )
            .show()
    }

    override fun updateDetail(detail: SafeEntity.QRCodeE) {
        // Only the first QR entry is used. A null or empty list leaves qrCodeUrl unchanged.
        detail.qrcode_url?.takeIf { it.isNotEmpty() }?.let { qrCodeUrl = it[0].url }

        // Missing text fields fall back to an empty string, while content and remark fall back to
        // the "— —" placeholder.
        tvTheme.text = detail.teach_qrcode_theme.defaultValue("")
        tvQRType.text = SafeUtil.getQRTypeString(detail.teach_qrcode_type)
        tvSection.text = detail.organ.defaultValue("")
        tvDate.text = detail.teach_qrcode_sub_time.defaultValue("")
        tvContent.text = detail.teach_qrcode_content.defaultValue("— —")
        tvRemark.text = detail.teach_qrcode_remark.defaultValue("— —")

        // A null or empty file_list hides the whole file section. Otherwise the adapter's data is
        // replaced with the new list.
        detail.file_list.takeIf { !it.isNullOrEmpty() }?.let {
            layoutFile.visibility = View.VISIBLE
            adapterFileList.setNewData(detail.file_list)
        } ?: run {
            layoutFile.visibility = View.GONE
        }

        val pics = detail.pic_list
        val videos = detail.video_list
        // The extras block is hidden only when both lists are empty. For example, with 2 pictures
        // and no videos, extraLayout is shown, the video list and its label are hidden, and
        // pictureList gets the 2 picture URLs.
        if (pics.isNullOrEmpty() && videos.isNullOrEmpty()) {
            extraLayout.visibility = View.GONE
        } else {
            extraLayout.visibility = View.VISIBLE
            val vl = mutableListOf<String>()
            val pl = mutableListOf<String>()
            // Only each entry's url is kept, so the video and picture widgets work on plain string
            // lists.
            videos.takeIf { it.isNullOrEmpty().not() }?.forEach { vl.add(it.url) }
            pics.takeIf { it.isNullOrEmpty().not() }?.forEach { pl.add(it.url) }
            if (vl.isEmpty()) {
                videoList.visibility = View.GONE
                videoTv.visibility = View.GONE
            } else {
                adapterVideo.notifyData(vl)
                videoList.setData(adapterVideo)
            }
            if (pl.isEmpty()) {
                pictureList.visibility = View.GONE
                picTv.visibility = View.GONE
            } else {
                pictureList.addItem(pl)
            }
        }

    }
}
