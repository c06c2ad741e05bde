/*
 * Fragment-scoped presenter that runs the technical query with a request built by the caller and
 * passes the whole NetListExt<TechnicalE> to the view, without the NetAnyFunc mapping that the
 * detail presenters apply.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalContract
import com.zenvevel.quality.request.RQuality
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class TechnicalPresenter @Inject constructor(model: TechnicalContract.Model, rootView: TechnicalContract.View) : BasePresenter<TechnicalContract.Model, TechnicalContract.View>(model, rootView) {

    /**
     * These lateinit fields are set by injection after construction, and reading one before that
     * throws.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    /**
     * The request goes to the model unchanged, so every filter it carries is set by the caller.
     */
    fun getData(r: RQuality.RTechnical) {
        mModel.queryQualityQualityTechConfess(r)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TechnicalE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TechnicalE>) {
                        mRootView.updateData(t)
                    }
                })
    }
}
