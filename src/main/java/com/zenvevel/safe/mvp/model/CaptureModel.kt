/*
 * Serves the capture contract's two calls, the paged query and the RCaptureFk submission, by
 * forwarding each request unchanged to the SafeApi Retrofit service.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.CaptureContract
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RCaptureFk
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class CaptureModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CaptureContract.Model {
    /**
     * Fetches the service from the repository manager on each call rather than keeping it in a
     * field; both overrides go through here.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    override fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>> = api().querySafeSmartCapture(r)

    override fun fineSafeSmartCapture(r: RCaptureFk): Observable<NetResponse<Any>> = api().fineSafeSmartCapture(r)
}
