/*
 * Drives the add-camera screen. The view's picture paths are first turned into file names through
 * RxUtils, and then the camera record is sent through the model. The stream is composed with
 * RxUtils.load, bound to the view and this presenter, and the view is told when a response
 * arrives. Errors go to the injected RxErrorHandler through ErrorHandleSubscriber.
 */
package com.zenvevel.hardware.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.hardware.mvp.contract.CameraAddContract
import com.zenvevel.hardware.request.RCameraAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class CameraAddPresenter @Inject constructor(model: CameraAddContract.Model, rootView: CameraAddContract.View) :
        BasePresenter<CameraAddContract.Model, CameraAddContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager

    fun uploadYsyVideo(picList: List<String>, name: String, chinnel: String, isControl: Int, serial: String, organId:Int
                       , ezopen: String, rtmp: String, rtsp: String) {
        // Upload the pictures first, then submit the camera with the returned file names
        RxUtils.getFileName(mApplication, picList, "")
                .flatMap {
                    // flatMap sends one camera request per value that getFileName emits, and only
                    // after it emits. If that step fails, no camera request is made. The emitted
                    // value becomes pic, and the other arguments pass straight through.
                    mModel.uploadYsyVideo(RCameraAdd(name, chinnel, isControl, serial, organId = organId,
                            ezopen = ezopen, rtmp = rtmp, rtsp = rtsp, pic = it))
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    // Runs for every response whatever its body holds, because the result is typed
                    // Any.
                    override fun onNext(t: Any) {
                        mRootView.uploadSuccessful()
                    }
                })
    }
}
