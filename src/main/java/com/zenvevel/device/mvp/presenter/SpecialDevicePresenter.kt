/*
 * Loads one page of devices filtered by organization, work state, time range and device attribute,
 * and hands the result to the view. queryEquipmentDevice maps its arguments onto an RDevice
 * request and calls the model. It wraps the stream with RxUtils.load, bound to the view and this
 * presenter, and routes errors to the injected RxErrorHandler.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.SpecialDeviceContract
import com.zenvevel.device.request.RDevice
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class SpecialDevicePresenter @Inject constructor(
    model: SpecialDeviceContract.Model,
    rootView: SpecialDeviceContract.View
) :
    BasePresenter<SpecialDeviceContract.Model, SpecialDeviceContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    /**
     * deviceType defaults to 2 and is sent as attr, and status is sent as workState. Each call
     * fetches only the given page, so callers advance page themselves.
     */
    fun queryEquipmentDevice(
        organId: Int,
        status: Int,
        startTime: String,
        endTime: String,
        page: Int,
        deviceType: Int = 2
    ) {
        mModel.queryEquipmentDevice(
            RDevice(
                attr = deviceType,
                organId = organId,
                workState = status,
                startTime = startTime,
                endTime = endTime,
                page = page
            )
        )
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DeviceE>) {
                    // The view receives the whole NetListExt for the requested page, unchanged.
                    mRootView.setListData(t)
                }
            })
    }

}
