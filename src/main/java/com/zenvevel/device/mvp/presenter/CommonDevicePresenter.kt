/*
 * Fetches one page of devices filtered by organisation, work state and time range, and passes the
 * server's list wrapper unchanged to the fragment view. The presenter builds an RDevice request
 * and asks the model for it. The result runs through RxUtils.load, bound to the view and this
 * presenter. An ErrorHandleSubscriber sends failures to the injected handler, and successes reach
 * setListData.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.CommonDeviceContract
import com.zenvevel.device.request.RDevice
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class CommonDevicePresenter @Inject
constructor(model: CommonDeviceContract.Model, rootView: CommonDeviceContract.View) :
        BasePresenter<CommonDeviceContract.Model, CommonDeviceContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    // checkStatus is sent as the request's workState and deviceType as its attr, which is 1 when
    // callers omit it.
    fun queryEquipmentDevice(organId: Int, checkStatus: Int, startTime: String, endTime: String, page: Int, deviceType: Int = 1) {
        mModel.queryEquipmentDevice(RDevice(attr = deviceType, organId = organId, workState = checkStatus, startTime = startTime, endTime = endTime, page = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceE>>(mErrorHandler){
                    override fun onNext(t: NetListExt<DeviceE>) {
                        mRootView.setListData(t)
                    }
                })
    }
}
