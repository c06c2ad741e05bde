/*
 * Loads the bridge units for one bridge id and hands them to the view as a list. queryBridge
 * composes the model's Observable with RxUtils.load, using the view and this presenter, and then
 * subscribes. Failures go to the injected RxErrorHandler, and only onNext is overridden.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application

import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.mvp.contract.BeamBridgeSelectContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class BeamBridgeSelectPresenter @Inject constructor(
    model: BeamBridgeSelectContract.Model,
    rootView: BeamBridgeSelectContract.View
) : BasePresenter<BeamBridgeSelectContract.Model, BeamBridgeSelectContract.View>(model, rootView) {
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    fun queryBridge(bridgeId: Int) {
        mModel.queryProjectInfoBridgeUnit(bridgeId).compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectInfoBridgeUnitE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<ProjectInfoBridgeUnitE>) {
                    // A null result becomes an empty list, so setBridgeList never receives null.
                    mRootView.setBridgeList(t.result.orEmpty())
                }
            })
    }
}
