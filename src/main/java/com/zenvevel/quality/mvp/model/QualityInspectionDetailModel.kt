/*
 * Forwards the detail screen's daily quality inspection query to QualityApi unchanged; it is the
 * same op the list model uses, and the presenter narrows it to one id.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class QualityInspectionDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    QualityInspectionDetailContract.Model {
    /**
     * Returns the raw observable; QualityInspectionDetailPresenter adds loading, unwrapping and
     * error handling.
     */
    override fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>> =
        api().queryQualityDailyInspection(r)

    /**
     * Obtained from the inherited repository manager on each call.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
