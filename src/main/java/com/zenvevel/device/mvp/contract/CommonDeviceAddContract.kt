/*
 * Pairs the common device form's screen with its data source: the Model sends an RDeviceAdd,
 * creates or updates it, and pages maintenance entries, while the View hears of a finished upload
 * and receives maintenance entries.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.*
import com.zenvevel.device.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** Register or edit a common device with its maintenance. */
interface CommonDeviceAddContract {
    interface View : BaseView {
        fun uploadSuccess()
        fun setMaintainList(list: List<DeviceMaintainE>)
    }

    interface Model : IModel {
        fun uploadEquipmentDevice(r: RDeviceAdd): Observable<NetResponse<Any>>
        /**
         * Takes the same RDeviceAdd as uploadEquipmentDevice; both answer with an untyped
         * NetResponse<Any> body.
         */
        fun updateEquipmentDevice(r: RDeviceAdd): Observable<NetResponse<Any>>
        fun queryEquipmentMaintain(r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
    }
}
