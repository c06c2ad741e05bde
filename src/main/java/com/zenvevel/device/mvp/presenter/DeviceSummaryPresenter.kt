/*
 * Loads a page of device summaries for an organisation and summary type, and passes the server's
 * list wrapper unchanged to the fragment view through setDataList. The request goes through the
 * model, then RxUtils.load tied to the view and this presenter. An ErrorHandleSubscriber then
 * routes any error to the injected RxErrorHandler.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.mvp.contract.DeviceSummaryContract
import com.zenvevel.device.request.RDeviceSummary
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class DeviceSummaryPresenter @Inject
constructor(model: DeviceSummaryContract.Model, rootView: DeviceSummaryContract.View) :
        BasePresenter<DeviceSummaryContract.Model, DeviceSummaryContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    fun queryEquipmentDeviceSummary(organId: Int, type: Int, page: Int) {
        // organId, type and page map straight onto RDeviceSummary's upper-case fields with no
        // range or null checks, so a page of 0 or a negative id reaches the model as given.
        mModel.queryEquipmentDeviceSummary(RDeviceSummary(ORGAN_ID = organId, TYPE = type,PAGE = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<SummaryE>>(mErrorHandler){
                    override fun onNext(t: NetListExt<SummaryE>) {
                        mRootView.setDataList(t)
                    }
                })
    }
}
