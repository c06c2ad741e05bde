/*
 * Forwards the process inspection add screen's three calls, the organ list, upload and update,
 * one-to-one to the same-named QualityApi ops, returning each Retrofit observable unchanged. No
 * state is kept, and the service is looked up on every call.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.ProcessAddContract
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcessAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    ProcessAddContract.Model {
    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = api().queryOrgan(r)

    /**
     * Upload and update pass the same RProcessAdd to different ops; which one runs is up to the
     * presenter.
     */
    override fun uploadQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>> = api().uploadQualityProcessInspection(r)

    override fun updateQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>> = api().updateQualityProcessInspection(r)

    /**
     * Fetched from the inherited repository manager each time it is called.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
