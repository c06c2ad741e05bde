/*
 * Implements the inspection-add Model, whose three calls upload a new inspection, list organs and
 * list earlier positions, each forwarded unchanged to the SafeApi Retrofit service.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.InspectionLocateE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.DailyInspectionAddContract
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryLocate
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class DailyInspectionAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DailyInspectionAddContract.Model {
    /**
     * Looks the service up through the repository manager at every call, so all three overrides
     * share one lookup path.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    override fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>> = api().uploadSafeDailyInspection(r)

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = api().queryOrgan(r)

    /**
     * Returns InspectionLocateE items; turning them into the strings the View expects happens
     * outside this class.
     */
    override fun querySafeDailyInspectionPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>> =
        api().querySafeDailyInspectionPosition(r)
}
