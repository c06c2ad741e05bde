/*
 * Declares both ends of the special device list: the Model turns an RDevice filter into a
 * NetListExt page of DeviceE, and the BaseListView gets that page.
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

/** 特种设备 list with its filters. */
interface SpecialDeviceContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<DeviceE>)
    }

    interface Model : IModel {
        fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
    }
}
