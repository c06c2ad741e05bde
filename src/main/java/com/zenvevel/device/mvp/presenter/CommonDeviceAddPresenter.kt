/*
 * Serves the add and edit device screen. submit resolves the picture list into file names, joins
 * the chosen operators' ids, and then sends either a create or an update request through the
 * model. queryEquipmentMaintain loads one page of maintenance records. Both chains pass through
 * RxUtils.load with the view and this presenter. Results go to the view, and errors go to the
 * injected mErrorHandler through ErrorHandleSubscriber.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.entity.OperatorE
import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.request.RDeviceAdd
import com.zenvevel.device.request.RDeviceMaintain
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class CommonDeviceAddPresenter
@Inject
constructor(model: CommonDeviceAddContract.Model, rootView: CommonDeviceAddContract.View) :
    BasePresenter<CommonDeviceAddContract.Model, CommonDeviceAddContract.View>(model, rootView)
{
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    // functionType 1 creates a device, and any other value updates the device identified by
    // deviceId. endTime and latestMaintainId are sent only on update, as destroyDate and
    // latestMaintainId.
    fun submit(functionType: Int, operatorList: MutableList<OperatorE>, picList: MutableList<String>, exitPic: String, deviceId: Int,
               latestMaintainId: Int, organId: Int, deviceNumber: String, deviceName: String, factory: String, model:String,
               startTime: String, endTime: String, nursingTime: String, caretaker: String, nextNursingTime: String, nursingContent: String) {
        // The request is built only after the picture step emits. The second element of what
        // RxUtils.getFileName(it) returns is sent as pictureName in both branches.
        RxUtils.getFileName(mApplication, picList, exitPic).flatMap {
            val fileName = RxUtils.getFileName(it)
            val builder = StringBuilder()
            // Each operator adds its id and a comma, so operators with ids 3 and 7 give "3,7,".
            operatorList.forEach {
                builder.append(it.account_id).append(",")
            }
            // Drops the trailing comma, so "3,7," becomes "3,7" and a single id 5 gives "5". An
            // empty operator list leaves "" unchanged.
            if (builder.length>1) {
                builder.deleteCharAt(builder.length - 1)
            }

            if (functionType == 1) {
                mModel.uploadEquipmentDevice(RDeviceAdd(purchaseDate = startTime, factory = factory, model = model,
                name = deviceName, nextMaintainTime = nextNursingTime, organId = organId, pictureName = fileName[1],
                number = deviceNumber, status = 1, nursingContent=nursingContent, latestMaintainTime = nursingTime,
                caretakerName = caretaker, nextCheckTime = nextNursingTime, operator =  builder.toString()))
            }
            else {
                mModel.updateEquipmentDevice(RDeviceAdd(id = deviceId, purchaseDate = startTime,
                latestMaintainId = latestMaintainId, factory = factory,
                model = model, name = deviceName, nextMaintainTime = nextNursingTime, organId = organId,
                destroyDate = endTime, pictureName = fileName[1], number = deviceNumber, status = 1,
                nursingContent=nursingContent, latestMaintainTime = nursingTime, caretakerName = caretaker,
                nextCheckTime = nextNursingTime, accountId = deviceId, operator =  builder.toString()))
            }
        }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                // Any emitted value counts as success and its content is ignored. Failures go to
                // mErrorHandler and never reach uploadSuccess.
                override fun onNext(deviceE: Any) {
                    mRootView.uploadSuccess()
                }
            })
    }

    // Sends the device id and page number unchanged. NetListExtFunc maps the response to the list
    // that is handed to the view.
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
}
