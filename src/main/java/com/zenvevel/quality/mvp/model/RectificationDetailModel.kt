/*
 * Serves the rectification detail presenter with two independent queries, one for the task and one
 * for its replies. Each is forwarded to QualityApi and returned as the Retrofit observable, with
 * no mapping or combining here. Nothing is stored between calls.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.RectificationDetailContract
import com.zenvevel.quality.entity.RectificationDetailE
import com.zenvevel.quality.entity.RectificationE
import com.zenvevel.quality.request.RRectification
import com.zenvevel.quality.request.RRectificationDetailList
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Activity scoped and constructed by Dagger; RectificationDetailModule binds it to the contract.
 */
@ActivityScope
class RectificationDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    RectificationDetailContract.Model {
    /** The safe-named call of the presenter, answered by QueryQualityRectify. */
    override fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>> = api().queryQualityRectify(r)

    /** The safe-named call of the presenter, answered by QueryQualityRectifyReply. */
    override fun querySafeRectifyReply(r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>> =
        api().queryQualityRectifyReply(r)

    /**
     * The service is fetched from the inherited repository manager each time, not held.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
