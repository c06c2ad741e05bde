/*
 * Drives the capture screen. getData loads one page of captures and hands the whole list wrapper
 * to the view. fine sends a fine for one capture and tells the view when it succeeds. Both calls
 * run through RxUtils.load bound to this presenter and report failures to the injected error
 * handler.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.CaptureContract
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RCaptureFk
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class CapturePresenter @Inject constructor(model: CaptureContract.Model, rootView: CaptureContract.View) :
    BasePresenter<CaptureContract.Model, CaptureContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler

    /** One page of violation captures. */
    fun getData(r: RCapture) {
        mModel.querySafeSmartCapture(r)
            .compose(RxUtils.load(mRootView as BaseListView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<CaptureE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<CaptureE>) {
                    mRootView.updateData(t)
                }
            })
    }

    /** Fines the capture snapshotId. */
    fun fine(snapshotId: Int) {
        // Only the snapshot id is sent, wrapped in RCaptureFk. The body is ignored, and any
        // successful reply counts as done.
        mModel.fineSafeSmartCapture(RCaptureFk(snapshotId))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.updateFineSuccessful()
                }
            })
    }
}
