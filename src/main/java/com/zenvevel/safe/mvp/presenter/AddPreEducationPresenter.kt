/*
 * Files a pre-job education record after its media are processed. addData chains three steps on
 * one Observable: compress the videos, pass them together with the picture paths to
 * RxUtils.getFileName, then write the two names that come back into the request and send it.
 * RxUtils.load ties the whole chain to the view's loading state, and only a successful final
 * response reaches addSuccessful.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.mvp.contract.AddPreEducationContract
import com.zenvevel.safe.request.RUploadPreEducation
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class AddPreEducationPresenter @Inject constructor(model: AddPreEducationContract.Model, rootView: AddPreEducationContract.View) :
    BasePresenter<AddPreEducationContract.Model, AddPreEducationContract.View>(model, rootView) {
    /**
     * Every subscription here reports failures through this handler, so field injection must have
     * set it before addData runs.
     */
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application

    /** Uploads the videos and pictures, then files the record with their addresses. */
    fun addData(videoList: List<FileE>, picList: List<String>, r: RUploadPreEducation) {
        // In the merged list every compressed video comes first, followed by the pictures in their
        // given order.
        RxUtils.videoCompression(mApplication, videoList)
            .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
            .flatMap {
                // Index 0 fills the video field and index 1 the picture field, so fewer than two
                // names throws inside flatMap and the error goes to the handler. The caller's
                // RUploadPreEducation is changed in place.
                RxUtils.getFileName(it).let { names ->
                    r.education_video = names[0]
                    r.education_pic = names[1]
                    mModel.uploadSafeEducation(r)
                }
            }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.addSuccessful()
                }
            })
    }
}
