/*
 * Supplies the usage form. It loads organs, materials, suppliers and a warning-level lookup, then
 * creates or updates a record. Each override asks the repository manager for the MaterialApi
 * service and returns its Observable, so the request goes out only when subscribed. One instance
 * is shared within an activity scope.
 */
package com.zenvevel.material.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.request.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to MaterialApi; the subscriber decides threading and errors. */
@ActivityScope
class AddWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddWarnContract.Model {
    /**
     * Lists organs filtered by the section and type in RQueryOrgan.
     */
    override fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryOrgan(r)

    /**
     * Same material and supplier endpoints that AddIntoModel uses.
     */
    override fun queryMaterialInformation(r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformation(r)

    override fun queryMaterialSupplyUnit(r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementSupplyUnit(r)

    /**
     * Named queryMaterialWarning here but maps to queryMaterialManagementDosageWarning; the
     * request carries section, usage and stock.
     */
    override fun queryMaterialWarning(r: RQueryMaterialWarning): Observable<NetResponse<NetListExt<QueryMaterialWarningE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementDosageWarning(r)

    /**
     * Creates a record; updateMaterialManagementUsageStatistics below changes an existing one.
     */
    override fun uploadMaterialManagementUsageStatistics(r: RUploadMaterialStatistics): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).uploadMaterialManagementUsageStatistics(r)

    override fun updateMaterialManagementUsageStatistics(r: RUpdateMaterialStatistics): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).updateMaterialManagementUsageStatistics(r)
}
