/*
 * Presenter of the document-sharing screen: getPdfData sends the keyword to the model, passes the
 * stream through RxUtils.load with the view and itself, and hands the unwrapped category list to
 * setPdfList. Failures go through the subscriber to the injected RxErrorHandler.
 */
package com.zenvevel.pdf.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.pdf.entity.PdfE
import com.zenvevel.pdf.mvp.contract.HomeContract
import com.zenvevel.pdf.request.RQueryProjectDoc
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) :
    BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * The document tree whose documents match the keyword (all for a blank one).
     */
    fun getPdfData(keyword: String) {
        // The subscriber's type shows that RxUtils.load turns the NetResponse wrapper into its
        // NetListExt.
        mModel.queryProjectInfoProjectDoc(RQueryProjectDoc(keywords = keyword))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<PdfE>>(mErrorHandler) {
                override fun onNext(resp: NetListExt<PdfE>) {
                    // A null result becomes an empty list, so the view is still called, with no
                    // categories.
                    mRootView.setPdfList(resp.result.orEmpty())
                }
            })
    }
}
