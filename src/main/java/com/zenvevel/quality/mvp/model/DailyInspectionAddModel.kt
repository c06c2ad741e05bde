/*
 * Serves the daily inspection add presenter by forwarding each contract call unchanged to
 * QualityApi. It returns the Retrofit observable as it is, with no mapping, caching or threading
 * of its own. The private api() fetches the service from the repository manager inherited from
 * BaseModel on every call, so no state is kept between requests.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.DailyInspectionAddContract
import com.zenvevel.quality.entity.InspectionLocateE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.request.RInspectionAdd
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class DailyInspectionAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    DailyInspectionAddContract.Model {
    /** The safe-named call of the presenter, answered by UploadQualityDailyInspection. */
    override fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>> =
        api().uploadQualityDailyInspection(r)

    /** The safe-named call of the presenter, answered by QueryQualityDailyInspectionPosition. */
    override fun querySafeDailyInspectionPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>> =
        api().queryQualityDailyInspectionPosition(r)

    /**
     * The organ lookup needs no renaming, so it is forwarded under the same name.
     */
    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = api().queryOrgan(r)

    /**
     * Not stored in a field; each call asks mRepositoryManager, held by the BaseModel parent, for
     * the QualityApi service.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
