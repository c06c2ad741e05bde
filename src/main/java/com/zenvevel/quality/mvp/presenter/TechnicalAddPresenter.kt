/*
 * Loads and saves a technical record. getDetail fetches one record by id and passes the TechnicalE
 * to the view, while submit resolves picture paths into a file-name value and then creates or
 * updates the record. Both chains pass through RxUtils.load with the view and this presenter, and
 * errors go to the injected RxErrorHandler.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalAddContract
import com.zenvevel.quality.request.RQuality
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class TechnicalAddPresenter @Inject constructor(model: TechnicalAddContract.Model, rootView: TechnicalAddContract.View) : BasePresenter<TechnicalAddContract.Model, TechnicalAddContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    fun getDetail(id: Int) {
        // Only the id is set on the query request, so the other RTechnical fields keep their
        // defaults. NetAnyFunc then maps the response to the TechnicalE that the subscriber
        // expects.
        mModel.queryQualityQualityTechConfess(RQuality.RTechnical(quality_tech_confess_id = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<TechnicalE>(mErrorHandler) {
                    override fun onNext(t: TechnicalE) {
                        mRootView.updateDetail(t)
                    }
                })
    }

    fun submit(r: RQuality.RAddTechnical, picPaths: List<String>?) {
        // The record's current quality_tech_confess_pic is passed along with the new paths, and
        // whatever value is emitted overwrites that field before the request is sent.
        RxUtils.getFileName(mApplication, picPaths, r.quality_tech_confess_pic)
                .flatMap {
                    r.quality_tech_confess_pic = it
                    // An id of 0 marks a new record, which is uploaded; any other id updates the
                    // existing record.
                    if (r.quality_tech_confess_id == 0) mModel.uploadQualityQualityTechConfess(r)
                    else mModel.updateQualityQualityTechConfess(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.successful()
                    }
                })
    }
}
