/*
 * Forwards the rectification confirmation's single reply upload to QualityApi and returns the
 * Retrofit observable unchanged, holding no state of its own.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.RectificationConfirmContract
import com.zenvevel.quality.request.RRectificationReply
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class RectificationConfirmModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    RectificationConfirmContract.Model {
    override fun uploadQualityRectifyReply(r: RRectificationReply): Observable<NetResponse<Any>> = api().uploadQualityRectifyReply(r)

    /**
     * The service is looked up from the inherited repository manager on each call.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
