/*
 * Sends a rectification reply for a daily safety inspection. updateRectificationReply compresses
 * the videos with RxUtils.videoCompression and adds the picture paths after that output. It
 * resolves the combined list with RxUtils.getFileName, stores the first two names in rec_video and
 * rec_pic, and submits the request through updateSafeDailyInspection. The steps are chained with
 * flatMap, so they run strictly in that order, and any exception skips the remaining steps and
 * goes to RxErrorHandler. The view hears only of success, through setUpdateRectificationSuc.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.mvp.contract.ReplyRectificationContract
import com.zenvevel.safe.request.RSafeDailyInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class ReplyRectificationPresenter @Inject constructor(model: ReplyRectificationContract.Model, rootView: ReplyRectificationContract.View)
    : BasePresenter<ReplyRectificationContract.Model, ReplyRectificationContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    fun updateRectificationReply(videoList: MutableList<FileE>, picList: MutableList<String>, r: RSafeDailyInspection) {
        RxUtils
                .videoCompression(mApplication, videoList)
                .flatMap {
                    val names = mutableListOf<String>()
                    names.addAll(it)
                    names.addAll(picList)
                    RxUtils.getFileName(mApplication, names, "")
                }
                .flatMap {
                    val names = RxUtils.getFileName(it)
                    // Reading index 1 needs at least two names; a shorter list throws here before
                    // the model call.
                    r.rec_video = names[0]
                    r.rec_pic = names[1]
                    // r is changed in place, so the caller's object keeps the new rec_video and
                    // rec_pic even if the update then fails.
                    mModel.updateSafeDailyInspection(r)
                }
                .compose(RxUtils.load<Any>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.setUpdateRectificationSuc()
                    }
                })
    }
}
