/*
 * Data layer of the special device form, which both registers and edits a device. It holds no
 * state; each call obtains DeviceApi and returns its Observable.
 */
package com.zenvevel.device.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.DeviceApi
import com.zenvevel.device.entity.*
import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.request.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to DeviceApi; the subscriber decides threading and errors. */
@ActivityScope
class SpecialDeviceAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SpecialDeviceAddContract.Model {
    /**
     * A new special device goes out as the same RDeviceAdd used for common ones, distinguished by
     * its type field.
     */
    override fun uploadEquipmentDevice(r: RDeviceAdd): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).uploadEquipmentDevice(r)

    /**
     * Same request shape as the upload; only the endpoint differs.
     */
    override fun updateEquipmentDevice(r: RDeviceAdd): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).updateEquipmentDevice(r)
}
