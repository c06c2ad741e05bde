/*
 * Serves the daily inspection detail presenter by forwarding its single query to QualityApi and
 * returning the Retrofit observable untouched, so unwrapping and error handling are left to the
 * caller.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.request.RInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * One instance per activity scope, built by Dagger from the injected repository manager.
 */
@ActivityScope
class DailyInspectionDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    DailyInspectionDetailContract.Model {
    /** The safe-named call of the presenter, answered by QueryQualityDailyInspection. */
    override fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>> =
        api().queryQualityDailyInspection(r)

    /**
     * Looked up again on each call rather than kept in a field.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
