/*
 * Connects the camera detail model and view through BasePresenter and holds the injected error
 * handler, Application and AppManager. It starts no requests and defines no methods of its own.
 */
package com.zenvevel.hardware.mvp.presenter

import android.app.Application
import com.zenvevel.hardware.mvp.contract.CameraDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import javax.inject.Inject

@ActivityScope
class CameraDetailPresenter @Inject constructor(model: CameraDetailContract.Model, rootView: CameraDetailContract.View) :
        BasePresenter<CameraDetailContract.Model, CameraDetailContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager
}
