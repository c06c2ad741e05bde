/*
 * Declares the detail screen's contract: its Model asks for maintenance entries by RDeviceMaintain
 * and devices by RDevice, each as a NetListExt page.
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

/** A device with its latest maintenance. */
interface CommonDeviceDetailContract {
    interface View : BaseView {
        /**
         * Receives a single DeviceE, though queryEquipmentDevice answers with a page.
         */
        fun setData(entity: DeviceE)
        fun setMaintainList(list: List<DeviceMaintainE>)
    }

    interface Model : IModel {
        fun queryEquipmentMaintain(r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
        fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
    }
}
