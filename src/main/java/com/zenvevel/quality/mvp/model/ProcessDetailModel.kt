/*
 * Forwards the process inspection detail screen's info query and approval one-to-one to
 * QualityApi, returning each Retrofit observable unchanged and keeping no state.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.ProcessDetailContract
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.request.RApprovalProcess
import com.zenvevel.quality.request.RProcessDetail
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ProcessDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    ProcessDetailContract.Model {
    /**
     * Answers with a NetListExt even for a single inspection; the caller unwraps it.
     */
    override fun queryQualityProcessInspectionInfo(r: RProcessDetail): Observable<NetResponse<NetListExt<ProcessE>>> =
        api().queryQualityProcessInspectionInfo(r)

    override fun approvalQualityProcessInspection(r: RApprovalProcess): Observable<NetResponse<Any>> =
        api().approvalQualityProcessInspection(r)

    /**
     * The QualityApi service is obtained from the inherited repository manager on each call.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
