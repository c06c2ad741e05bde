/*
 * Sends a recheck reply for a daily safety inspection as one flatMap chain. Videos go through
 * RxUtils.videoCompression, that output is joined with the picture paths and given to
 * RxUtils.getFileName, the first two names that result are written into the request, and the
 * request goes to the model's updateSafeDailyInspection. Each step starts only after the one
 * before it emits. An error skips the rest of the chain and reaches the injected RxErrorHandler,
 * and setUpdateReviewSuc is called only when the update succeeds.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.mvp.contract.ReplyRecheckContract
import com.zenvevel.safe.request.RSafeDailyInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class ReplyRecheckPresenter @Inject constructor(model: ReplyRecheckContract.Model, rootView: ReplyRecheckContract.View)
    : BasePresenter<ReplyRecheckContract.Model, ReplyRecheckContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    fun updateReviewReply(videoList: MutableList<FileE>, picList: MutableList<String>, r: RSafeDailyInspection) {
        RxUtils
                .videoCompression(mApplication, videoList)
                .flatMap {
                    val names = mutableListOf<String>()
                    // Videos come first and pictures after them, so the order of the combined list
                    // depends on the order of these two calls.
                    names.addAll(it)
                    names.addAll(picList)
                    RxUtils.getFileName(mApplication, names, "")
                }
                .flatMap {
                    val names = RxUtils.getFileName(it)
                    // The result must hold at least two names. With fewer, this index throws, the
                    // model is not called and the exception goes to the error handler.
                    r.return_video = names[0]
                    r.return_pic = names[1]
                    mModel.updateSafeDailyInspection(r)
                }
                .compose(RxUtils.load<Any>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.setUpdateReviewSuc()
                    }
                })
    }
}
