/*
 * Loads data for the device detail screen: the device record for an id, and one page of its
 * maintenance records. Each query goes model request, then RxUtils.load with the view and this
 * presenter, then NetListExtFunc to get a list, then the view. Errors are handled by the injected
 * mErrorHandler.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class CommonDeviceDetailPresenter
@Inject
constructor(model: CommonDeviceDetailContract.Model, rootView: CommonDeviceDetailContract.View) :
    BasePresenter<CommonDeviceDetailContract.Model, CommonDeviceDetailContract.View>(model, rootView)
{
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    // The page number is passed through as given. Each emitted list replaces what setMaintainList
    // shows, and the view decides whether pages are appended.
    fun queryEquipmentMaintain(id: Int, page: Int) {
        mModel.queryEquipmentMaintain(RDeviceMaintain(equipmentId = id, page = page))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object: ErrorHandleSubscriber<List<DeviceMaintainE>>(mErrorHandler) {
                override fun onNext(list: List<DeviceMaintainE>) {
                    mRootView.setMaintainList(list)
                }
            })
    }

    // The query returns a list even for a single id, so only its first element is shown.
    fun queryEquipmentDevice(deviceId: Int) {
        mModel.queryEquipmentDevice(RDevice(deviceId = deviceId))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object: ErrorHandleSubscriber<List<DeviceE>>(mErrorHandler) {
                override fun onNext(list: List<DeviceE>) {
                    // An empty result makes no view call, so the screen keeps whatever it showed
                    // before.
                    if (list.isNotEmpty()) {
                        mRootView.setData(list[0])
                    }
                }
            })
    }

}
