/*
 * Loads bridge units for the stored permission node and hands them to the home view.
 * getUnitProject reads the node id and asks HomeContract.Model for the units. It composes the
 * stream with RxUtils.load, using the view and this presenter, then flattens the response with
 * NetListExtFunc and delivers the list through updateUnit. Failures go to the injected
 * RxErrorHandler through ErrorHandleSubscriber instead of reaching onNext. Dagger must fill the
 * lateinit fields before getUnitProject runs.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application

import com.zenvevel.bim.mvp.contract.HomeContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.request.RBridgeUnit
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class HomePresenter
@Inject
constructor(model: HomeContract.Model, rootView: HomeContract.View) :
        BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    fun getUnitProject() {
        // The query follows whatever node id was last saved under "permission_node_id". Whatever
        // getIntergerSF returns for that key is sent as organ_node without any check.
        val nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        // load is composed before map, so it wraps the raw response stream. map then turns
        // NetListExt<E> into a plain list.
        mModel.queryProjectInfoBridgeUnit(RBridgeUnit(organ_node = nodeId))
                .compose(RxUtils.load<NetListExt<BridgeUnitE>>(mRootView, this))
                .map(NetListExtFunc<BridgeUnitE>())
                .subscribe(object : ErrorHandleSubscriber<MutableList<BridgeUnitE>>(mErrorHandler) {
                    // Receives the list that NetListExtFunc produced and passes it to the view
                    // unchanged, even when it is empty.
                    override fun onNext(data: MutableList<BridgeUnitE>) {
                        mRootView.updateUnit(data)
                    }
                })
    }
}
