/*
 * Saves a worker certificate. It first resolves the picked photos into stored file names and
 * writes the joined result into the request. It then files the request as new or as a change, and
 * tells the view on success. The model call is chained with flatMap, so it runs only after the
 * file step emits, and an error in either step reaches the RxErrorHandler instead of
 * submitSuccessful.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.person.mvp.contract.CertificateAddContract
import com.zenvevel.person.request.RAddEditCard
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class CertificateAddPresenter @Inject constructor(model: CertificateAddContract.Model, rootView: CertificateAddContract.View) : BasePresenter<CertificateAddContract.Model, CertificateAddContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * The new pictures are uploaded first and follow the kept ones in worker_credentials_pic;
     * then the certificate is filed (id 0) or changed.
     */
    fun submit(r: RAddEditCard, pics: List<String>) {
        RxUtils.getFileName(mApplication, pics, r.worker_credentials_pic)
                .flatMap {
                    // The request is changed in place, so the caller's RAddEditCard holds the new
                    // names afterwards.
                    r.worker_credentials_pic = it
                    if (r.worker_credentials_id == 0) mModel.uploadWorkerCredentials(r) else mModel.updateWorkerCredentials(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.submitSuccessful()
                    }
                })
    }
}
