/*
 * Sends either a reply to a rectification or a rejection of it through one shared pipeline. reply
 * and reject each pass submit a lambda that writes the video and picture names into their own
 * request fields and returns the matching model call. submit compresses the videos, hands them
 * with the pictures to RxUtils.getFileName, takes the two names and calls that lambda, so both
 * actions end in submitSuccessful on success.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.mvp.contract.RectificationReplyContract
import com.zenvevel.safe.request.RRectificationReject
import com.zenvevel.safe.request.RRectificationReply
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import io.reactivex.Observable
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class RectificationReplyPresenter @Inject constructor(model: RectificationReplyContract.Model, rootView: RectificationReplyContract.View) :
    BasePresenter<RectificationReplyContract.Model, RectificationReplyContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application

    /** Uploads the videos and pictures, then sends the reply with their addresses. */
    fun reply(videoList: List<FileE>, picList: List<String>, r: RRectificationReply) =
        submit(videoList, picList) { video, pic -> r.rectify_reply_video = video; r.rectify_reply_pic = pic; mModel.uploadSafeRectifyReply(r) }

    /** Uploads the videos and pictures, then rejects the reply with their addresses. */
    fun reject(videoList: List<FileE>, picList: List<String>, r: RRectificationReject) =
        submit(videoList, picList) { video, pic -> r.rectify_reply_deny_video = video; r.rectify_reply_deny_pic = pic; mModel.denySafeRectifyReply(r) }

    /**
     * send is called inside flatMap once the names exist, so the request's media fields are set
     * just before it goes out, and the caller's request object keeps them afterwards.
     */
    private fun submit(videoList: List<FileE>, picList: List<String>, send: (String, String) -> Observable<com.zenvevel.common.base.NetResponse<Any>>) {
        // Compressed videos come first in the merged list, followed by the pictures in their given
        // order.
        RxUtils.videoCompression(mApplication, videoList)
            .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
            .flatMap { RxUtils.getFileName(it).let { names -> send(names[0], names[1]) } }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.submitSuccessful()
                }
            })
    }
}
