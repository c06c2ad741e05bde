/*
 * Uploads a rectification reply for a daily quality inspection by compressing the videos, merging
 * them with the picture paths, resolving file names into the request and sending it through the
 * model. Its fields are filled by field injection after construction, so updateRectificationReply
 * must not run before injection. The view is told only of success, and any failure in the chain
 * goes to the injected error handler.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.mvp.contract.ReplyQualityRectificationContract
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class ReplyQualityRectificationPresenter @Inject constructor(model: ReplyQualityRectificationContract.Model, rootView: ReplyQualityRectificationContract.View)
    : BasePresenter<ReplyQualityRectificationContract.Model, ReplyQualityRectificationContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun updateRectificationReply(videoList: List<FileE>, picList: List<String>, r: RQualityDailyInspection) {
        RxUtils.videoCompression(mApplication, videoList).flatMap {
            val list = arrayListOf<String>()
            list.addAll(it)
            list.addAll(picList)
            RxUtils.getFileName(mApplication, list, "")
        }.flatMap {
            // The merged list holds the videos first and then the pictures. This result is read by
            // position: index 0 becomes rec_video and index 1 becomes rec_pic, so it must hold at
            // least two entries.
            val strings = RxUtils.getFileName(it)
            r.rec_video = strings[0]
            r.rec_pic = strings[1]
            mModel.updateQualityDailyInspection(r)
        }
                .compose(RxUtils.load<Any>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(o: Any) {
                        mRootView.setUpdateRectificationSuc()
                    }
                })

    }
}
