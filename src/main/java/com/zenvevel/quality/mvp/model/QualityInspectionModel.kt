/*
 * Forwards the daily quality inspection list query to QualityApi unchanged; unlike the detail
 * model it is fragment scoped, so one instance lives per fragment component.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class QualityInspectionModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityInspectionContract.Model {
    /**
     * Same op and request type that QualityInspectionDetailModel uses.
     */
    override fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>> =
        api().queryQualityDailyInspection(r)

    /**
     * The service comes from the inherited repository manager on each call.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
