/*
 * Builds a device record from form values, sends it to the model as either a create or an update,
 * and tells the view when that succeeds. submit first passes the picture list and exitPic through
 * RxUtils.getFileName with the application context. It then flatMaps the result through a second
 * RxUtils.getFileName call, joins the operator account ids, and picks uploadEquipmentDevice or
 * updateEquipmentDevice by functionType. The stream is composed with RxUtils.load, given the view
 * and this presenter, and any error goes to the injected RxErrorHandler.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.OperatorE
import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.request.RDeviceAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * Activity-scoped, so one instance is shared within an activity component. The model and view come
 * in through the constructor, and the remaining dependencies are field-injected afterwards.
 */
@ActivityScope
class SpecialDeviceAddPresenter @Inject constructor(
    model: SpecialDeviceAddContract.Model,
    rootView: SpecialDeviceAddContract.View
) :
    BasePresenter<SpecialDeviceAddContract.Model, SpecialDeviceAddContract.View>(model, rootView) {

    /**
     * This field is lateinit, so submit must not run before injection completes, or it throws.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

    fun submit(
        functionType: Int,
        operatorList: List<OperatorE>,
        picList: List<String>,
        exitPic: String,
        deviceId: Int,
        organId: Int,
        deviceNumber: String,
        deviceName: String,
        factory: String,
        model: String,
        startTime: String,
        endTime: String,
        calibrationTime: String,
        expireTime: String
    ) {
        // mApplication is read here at the moment the chain is built, so it must already be
        // injected.
        RxUtils.getFileName(mApplication, picList, exitPic)
            .flatMap {
                // pics must hold at least two entries, because both branches read pics[1] as
                // pictureName.
                val pics = RxUtils.getFileName(it)
                // Comma-separated operator account ids
                val operatorIds = StringBuilder().apply {
                    operatorList.forEach { operator ->
                        append(operator.account_id)
                        append(",")
                    }
                    // Removes the trailing comma. For example, ids 5 and 7 give "5,7," and then
                    // "5,7". An empty operator list leaves an empty string.
                    if (length > 1) {
                        deleteCharAt(length - 1)
                    }
                }

                // functionType 1 creates a record without id or destroyDate. Any other value
                // updates the record with id and also sends endTime.
                if (functionType == 1) {
                    // type is fixed at 2 in both branches, the same value SpecialDevicePresenter
                    // sends as attr by default.
                    mModel.uploadEquipmentDevice(
                        RDeviceAdd(
                            purchaseDate = startTime,
                            factory = factory,
                            model = model,
                            name = deviceName,
                            organId = organId,
                            pictureName = pics[1],
                            number = deviceNumber,
                            type = 2,
                            operator = operatorIds.toString(),
                            calibrationDate = calibrationTime,
                            expireDate = expireTime
                        )
                    )
                } else {
                    mModel.updateEquipmentDevice(
                        RDeviceAdd(
                            id = deviceId,
                            purchaseDate = startTime,
                            factory = factory,
                            model = model,
                            name = deviceName,
                            organId = organId,
                            destroyDate = endTime,
                            pictureName = pics[1],
                            number = deviceNumber,
                            type = 2,
                            operator = operatorIds.toString(),
                            calibrationDate = calibrationTime,
                            expireDate = expireTime
                        )
                    )
                }
            }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    // Runs once for each value the chosen model call emits. Failures do not reach
                    // this method, because mErrorHandler handles them.
                    mRootView.uploadSuccess()
                }
            })
    }

}
