/*
 * Fetches a single technical record by id for a detail screen and passes it to the view through
 * updateDetail, using the same query and mapping as the add screen's presenter.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalDetailContract
import com.zenvevel.quality.request.RQuality
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class TechnicalDetailPresenter @Inject constructor(model: TechnicalDetailContract.Model, rootView: TechnicalDetailContract.View) : BasePresenter<TechnicalDetailContract.Model, TechnicalDetailContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    fun getDetail(id: Int) {
        // Only quality_tech_confess_id is passed, so every other RTechnical field keeps its
        // default value.
        mModel.queryQualityQualityTechConfess(RQuality.RTechnical(quality_tech_confess_id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<TechnicalE>(mErrorHandler) {
                    override fun onNext(t: TechnicalE) {
                        mRootView.updateDetail(t)
                    }
                })
    }
}
