/*
 * Serves an activity for one device: it loads the device's details, lists its maintenance records
 * and adds a new record. Each method builds a request object, calls the matching model method and
 * composes RxUtils.load with the view and this presenter. It then subscribes with an
 * ErrorHandleSubscriber that routes failures to the injected handler. The two queries map the list
 * wrapper through NetListExtFunc to a plain List before the view sees it, while the upload ignores
 * the response body and only signals success.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.zenvevel.device.request.RDeviceMaintainAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class IncubationAddPresenter @Inject
constructor(model: IncubationAddContract.Model, rootView: IncubationAddContract.View) :
        BasePresenter<IncubationAddContract.Model, IncubationAddContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application


    fun queryEquipmentDevice(deviceId: Int) {
        // Only deviceId is set, so the other RDevice fields keep their defaults. The unwrapped
        // list is expected to hold the single matching device.
        mModel.queryEquipmentDevice(RDevice(deviceId = deviceId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<DeviceE>>(mErrorHandler){
                    override fun onNext(t: List<DeviceE>) {
                        // An empty list calls nothing on the view, so it keeps whatever it showed
                        // before. If several devices come back, only the first is shown.
                        if (t.isNotEmpty()) {
                            mRootView.setData(t[0])
                        }
                    }
                })
    }

    fun queryEquipmentMaintain(id: Int, page: Int) {
        // The device id is sent as equipmentId, and the whole mapped list is handed over even when
        // it is empty.
        mModel.queryEquipmentMaintain(RDeviceMaintain(equipmentId = id, page = page))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<DeviceMaintainE>>(mErrorHandler){
                    override fun onNext(t: List<DeviceMaintainE>) {
                        mRootView.setMaintainList(t)
                    }
                })
    }

    fun uploadEquipmentMaintain(deviceId: Int, nursingTime: String, caretaker: String,
                                 nextNursingTime: String, nursingContent: String) {
        // Arguments are passed by name, so the signature's order, with caretaker before
        // nextNursingTime, does not have to match the constructor's. Nothing is validated here.
        mModel.uploadEquipmentMaintain(RDeviceMaintainAdd(DEVICE_ID = deviceId, NURSING_TIME = nursingTime, NEXT_NURSING_TIME = nextNursingTime, NURSING_CONTENT = nursingContent, CARETAKER = caretaker))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler){
                    // Called for each emitted value whatever its content, so the view hears of
                    // success even when the body is empty or unexpected.
                    override fun onNext(t: Any) {
                        mRootView.uploadSuccess()
                    }
                })
    }


}
