/*
 * Loads one page of cameras for an organisation in the fragment-scoped camera list. The model
 * builds and sends the request, and RxUtils.load applies its view-bound transformation. Each page
 * that comes back is handed to the view, while errors go to the injected RxErrorHandler rather
 * than to the view.
 */
package com.zenvevel.hardware.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.hardware.entity.CameraE
import com.zenvevel.hardware.mvp.contract.CameraContract
import com.zenvevel.hardware.request.RCamera
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class CameraPresenter @Inject constructor(model: CameraContract.Model, rootView: CameraContract.View) :
        BasePresenter<CameraContract.Model, CameraContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager

    /**
     * Each call starts a fresh request for the given page. The presenter keeps no page counter or
     * list, so the caller chooses which page to ask for.
     */
    fun queryYsyVideo(organId: Int, page: Int) {
        mModel.queryYsyVideo(RCamera(organId, page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<CameraE>>(mErrorHandler) {
                    // The whole NetListExt wrapper is passed on, so unwrapping the list happens in
                    // the view.
                    override fun onNext(t: NetListExt<CameraE>) {
                        mRootView.setListData(t)
                    }
                })
    }
}
