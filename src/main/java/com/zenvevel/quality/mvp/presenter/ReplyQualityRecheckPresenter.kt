/*
 * Sends a reply to a quality recheck with attached video and picture files. updateReviewReply
 * passes the videos through RxUtils compression and combines the results with the picture paths.
 * It turns them into two names written onto the request, then submits the update through the model
 * and notifies the view on success.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.mvp.contract.ReplyQualityRecheckContract
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class ReplyQualityRecheckPresenter @Inject
constructor(model: ReplyQualityRecheckContract.Model, rootView: ReplyQualityRecheckContract.View) : BasePresenter<ReplyQualityRecheckContract.Model, ReplyQualityRecheckContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    // The request passed in is changed in place before it is submitted.
    fun updateReviewReply(videoList: MutableList<FileE>, picList: MutableList<String>, r: RQualityDailyInspection){
        RxUtils.videoCompression(mApplication, videoList)
                .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
                .flatMap {
                    // Index 0 becomes return_video and index 1 becomes return_pic. With fewer than
                    // two names, the indexing throws inside flatMap, RxJava delivers the exception
                    // to onError, and the update is not sent.
                    RxUtils.getFileName(it).let { fileNames ->
                        r.return_video = fileNames[0]
                        r.return_pic = fileNames[1]
                        mModel.updateQualityDailyInspection(r)
                    }
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler){
                    override fun onNext(t: Any) {
                        mRootView.setUpdateReviewSuc()
                    }
                })
    }
}
