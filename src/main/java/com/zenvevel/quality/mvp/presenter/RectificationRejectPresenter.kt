/*
 * Rejects one reply to a quality rectification. submit compresses the chosen videos, then names
 * them together with the pictures through RxUtils. It builds the rejection with the account id
 * stored under "accountId", the reason, and the new date and time, and sends it through the
 * model's denyQualityRectifyReply. The steps run strictly in order through chained flatMaps, and
 * the view hears submitSuccessful only after the server accepts.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.mvp.contract.RectificationRejectContract
import com.zenvevel.quality.request.RRectificationReject
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class RectificationRejectPresenter @Inject
constructor(model: RectificationRejectContract.Model, rootView: RectificationRejectContract.View) :
    BasePresenter<RectificationRejectContract.Model, RectificationRejectContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Uploads the videos and pictures, then rejects reply replyId of rectification id in the name
     * of the signed-in account, with the reason and the new date and time
     * (DenyQualityRectifyReply).
     */
    fun submit(videoList: List<FileE>, picList: List<String>, id: Int, replyId: Int, content: String, date: String, time: String) {
        RxUtils.videoCompression(mApplication, videoList)
            .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
            .flatMap {
                val fileNames = RxUtils.getFileName(it)
                // The constructor order is rectification id, reply id, rejecting account, reason,
                // date, then time; swapping the two Int ids would still compile but would send
                // them in each other's place.
                val r = RRectificationReject(id, replyId, DataHelper.getIntergerSF(mApplication, "accountId"), content, date, time)
                // Index 0 fills the video field and index 1 fills the picture field, so fileNames
                // needs at least two entries.
                r.rectify_reply_deny_video = fileNames[0]
                r.rectify_reply_deny_pic = fileNames[1]
                mModel.denyQualityRectifyReply(r)
            }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    // Errors skip this callback and are left to mErrorHandler.
                    mRootView.submitSuccessful()
                }
            })
    }
}
