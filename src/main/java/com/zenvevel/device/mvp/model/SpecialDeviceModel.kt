/*
 * Backs the special device list fragment with its paged device query. It keeps no state; each call
 * obtains DeviceApi and passes r through.
 */
package com.zenvevel.device.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.DeviceApi
import com.zenvevel.device.entity.*
import com.zenvevel.device.mvp.contract.SpecialDeviceContract
import com.zenvevel.device.request.*
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to DeviceApi; the subscriber decides threading and errors. */
@FragmentScope
class SpecialDeviceModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SpecialDeviceContract.Model {
    /**
     * Returns a single page; the caller tracks the page and reads total_pages.
     */
    override fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>> =
            mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentDevice(r)
}
