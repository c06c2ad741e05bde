/*
 * Forwards the rejection screen's denial of a rectification reply to QualityApi and returns the
 * Retrofit observable unchanged, with no state of its own.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.RectificationRejectContract
import com.zenvevel.quality.request.RRectificationReject
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Built by Dagger and bound to the contract by RectificationRejectModule, one instance per
 * activity scope.
 */
@ActivityScope
class RectificationRejectModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    RectificationRejectContract.Model {
    override fun denyQualityRectifyReply(r: RRectificationReject): Observable<NetResponse<Any>> = api().denyQualityRectifyReply(r)

    /**
     * The service is looked up on each call.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
