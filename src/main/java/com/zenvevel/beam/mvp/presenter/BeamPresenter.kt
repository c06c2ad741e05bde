/*
 * Loads data for a fragment that lists beams. One request fetches the beam field choices, and
 * another fetches a page of daily progress records for a chosen field and optional search key.
 * Both use RxUtils.load with the view and this presenter, and both send errors to the injected
 * RxErrorHandler, so the view is called only on success.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class BeamPresenter @Inject
constructor(model: BeamContract.Model, rootView: BeamContract.View)
    : BasePresenter<BeamContract.Model, BeamContract.View>(model, rootView) {
    
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun queryWisdomBeamBeamField() {

        mModel.queryWisdomBeamBeamField().compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamField>>(mErrorHandler) {

                    override fun onNext(response: NetListExt<BeamField>) {
                        // A null result is sent to the view as an empty list.
                        mRootView.updateWisdomBeamBeamField(response.result.orEmpty())
                    }
                })
    }

    // Callers may leave out searchKey; the page, field id and key go to the model in that order.
    fun queryWisdomBeamDailyProgressInfo(page: Int, beam_field_id: Int,searchKey: String = "") {

        mModel.queryBeamDailyProgressInfo(page, beam_field_id,searchKey).compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamDailyProgressInfo>>(mErrorHandler) {
                    override fun onNext(response: NetListExt<BeamDailyProgressInfo>) {
                        // The whole NetListExt is passed on, not only its result list, so the view
                        // gets everything the response carries.
                        mRootView.updateData(response)
                    }
                })
    }
}
