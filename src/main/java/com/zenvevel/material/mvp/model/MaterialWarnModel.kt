/*
 * Backs the usage list fragment. The list query, the two cascading filter queries and the delete
 * each get the MaterialApi service and return its Observable. The model is fragment-scoped, unlike
 * the activity-scoped models, so one instance serves one fragment's component.
 */
package com.zenvevel.material.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.request.*
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to MaterialApi; the subscriber decides threading and errors. */
@FragmentScope
class MaterialWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialWarnContract.Model {
    /**
     * The same call DetailsWarnModel makes, but here the request can carry filters and a page
     * instead of an id.
     */
    override fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementUsageStatistics(r)

    /**
     * Returns the names available under a section, for the first filter.
     */
    override fun queryMaterialManagementMaterialInformationNameSelect(r: RQueryMaterialName): Observable<NetResponse<NetListExt<QueryMaterialNameE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformationNameSelect(r)

    /**
     * Takes only a name, so the specs returned follow whichever name is chosen.
     */
    override fun queryMaterialManagementMaterialInformationSpecSelect(r: RQueryMaterialSpec): Observable<NetResponse<NetListExt<QueryMaterialSpecE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformationSpecSelect(r)

    /**
     * Deletes by usage_statistics_id; success reaches the View through onSuccessful.
     */
    override fun delMaterialManagementUsageStatistics(r: RDeleteMaterialStatistics): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).delMaterialManagementUsageStatistics(r)
}
