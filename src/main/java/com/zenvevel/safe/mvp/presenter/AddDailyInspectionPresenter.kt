/*
 * Presenter that turns a daily inspection form into one sequential Rx chain. Videos are compressed
 * first. The compressed paths, then the picture paths, go to RxUtils.getFileName, whose JSON
 * result is parsed into the request's video and picture fields before the request is submitted.
 * RxUtils.load binds loading state and lifecycle, errors go to the injected RxErrorHandler, and
 * the view hears only of success.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.mvp.contract.AddDailyInspectionContract
import com.zenvevel.safe.request.RInspectionAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class AddDailyInspectionPresenter @Inject
constructor(model: AddDailyInspectionContract.Model, rootView: AddDailyInspectionContract.View) : BasePresenter<AddDailyInspectionContract.Model, AddDailyInspectionContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    // Compresses the videos, uploads them together with the pictures, then submits the inspection
    fun addData(videoList: List<FileE>, picList: List<String>, r: RInspectionAdd) {
        RxUtils.videoCompression(mApplication, videoList)
                .flatMap { fileList -> RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(fileList);addAll(picList) }, "") }
                .flatMap { json ->
                    val fileList = RxUtils.getFileName(json)
                    // Index 0 is taken as the video value and index 1 as the picture value. A
                    // parsed list with fewer than two entries throws inside flatMap, so the error
                    // reaches the error handler and addSuccessful is never called.
                    r.daily_inspection_video = fileList[0]
                    r.daily_inspection_pic = fileList[1]
                    mModel.uploadSafeDailyInspection(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(data: Any) {
                        mRootView.addSuccessful()
                    }
                })
    }

}
