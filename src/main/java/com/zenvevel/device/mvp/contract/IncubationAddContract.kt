/*
 * Declares the maintenance screen's contract: the Model reads a device and its maintenance pages
 * and posts an RDeviceMaintainAdd entry.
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

/** A device's maintenance history, and a new entry for it. */
interface IncubationAddContract {
    /**
     * The View gets the device, its entries, and a signal once an upload has finished.
     */
    interface View : BaseView {
        fun setData(entity: DeviceE)
        fun setMaintainList(list: List<DeviceMaintainE>)
        fun uploadSuccess()
    }

    interface Model : IModel {
        fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
        fun queryEquipmentMaintain(r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
        fun uploadEquipmentMaintain(r: RDeviceMaintainAdd): Observable<NetResponse<Any>>
    }
}
