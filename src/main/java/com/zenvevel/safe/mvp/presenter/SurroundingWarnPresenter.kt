/*
 * Backs a smart-capture warning screen with two requests that share no state in the presenter.
 * queryOrgan builds an ROrgan from the node id stored under "permission_node_id" and an organ_type
 * of 40. It unwraps the reply into a list with NetListExtFunc and passes that list to
 * setOrganList. getData sends an RCapture through querySafeSmartCapture and hands the NetListExt
 * wrapper to updateData without unwrapping it. Both pass through RxUtils.load and report errors to
 * the injected RxErrorHandler.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.SurroundingWarnContract
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.ROrgan
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SurroundingWarnPresenter @Inject constructor(model: SurroundingWarnContract.Model, rootView: SurroundingWarnContract.View)
    : BasePresenter<SurroundingWarnContract.Model, SurroundingWarnContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    fun queryOrgan() {
        mModel
                .queryOrgan(ROrgan(node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id"), organ_type = 40))
                .compose(RxUtils.load(mRootView, this, true))
                .map(NetListExtFunc<OrganE>())
                .subscribe(object : ErrorHandleSubscriber<MutableList<OrganE>>(mErrorHandler) {
                    override fun onNext(t: MutableList<OrganE>) {
                        mRootView.setOrganList(t)
                    }
                })
    }

    fun getData(r: RCapture) {
        mModel
                .querySafeSmartCapture(r)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<CaptureE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<CaptureE>) {
                        mRootView.updateData(t)
                    }
                })
    }
}
