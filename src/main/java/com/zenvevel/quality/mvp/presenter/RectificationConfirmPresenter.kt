/*
 * Submits a reply that confirms a quality rectification. submit compresses the chosen videos, then
 * names the compressed videos together with the pictures through RxUtils. It builds the reply with
 * the stored account id and posts it through the model. Each step is a flatMap on the one before,
 * so nothing is posted until compression and naming have both emitted, and only a successful post
 * calls submitSuccessful.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.mvp.contract.RectificationConfirmContract
import com.zenvevel.quality.request.RRectificationReply
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class RectificationConfirmPresenter @Inject
constructor(model: RectificationConfirmContract.Model, rootView: RectificationConfirmContract.View) :
    BasePresenter<RectificationConfirmContract.Model, RectificationConfirmContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Uploads the videos and pictures, then files the reply of the signed-in account to
     * rectification id (UploadQualityRectifyReply).
     */
    fun submit(videoList: List<FileE>, picList: List<String>, id: Int, content: String) {
        RxUtils.videoCompression(mApplication, videoList)
            .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
            .flatMap {
                val fileNames = RxUtils.getFileName(it)
                val r = RRectificationReply(id, DataHelper.getIntergerSF(mApplication, "accountId"), content)
                // The first entry of fileNames fills the video field and the second fills the
                // picture field, so the list must hold at least two entries or the indexing
                // throws.
                r.rectify_reply_video = fileNames[0]
                r.rectify_reply_pic = fileNames[1]
                mModel.uploadQualityRectifyReply(r)
            }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                // Only a successful model response reaches this point; with no onError override,
                // failures go to mErrorHandler alone.
                override fun onNext(t: Any) {
                    mRootView.submitSuccessful()
                }
            })
    }
}
