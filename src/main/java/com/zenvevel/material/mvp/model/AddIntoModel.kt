/*
 * Supplies the entry form's data. Each override asks the repository manager for the MaterialApi
 * Retrofit service and returns that call's Observable unchanged, so nothing is sent until
 * something subscribes. One instance exists per activity scope.
 */
package com.zenvevel.material.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.request.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to MaterialApi; the subscriber decides threading and errors. */
@ActivityScope
class AddIntoModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddIntoContract.Model {
    /**
     * Maps to the API method with the longer name; the request's section id decides which
     * materials come back.
     */
    override fun queryMaterialInformation(r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformation(r)

    override fun queryMaterialSupplyUnit(r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementSupplyUnit(r)

    /**
     * Creates a new entry; editing goes through updateMaterialManagementApproachCount instead.
     */
    override fun uploadMaterialManagementApproachCount(r: RUploadMaterialInto): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).uploadMaterialManagementApproachCount(r)

    /**
     * Sends the edited record, which approach_count_id identifies.
     */
    override fun updateMaterialManagementApproachCount(r: RUpdateMaterialInto): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).updateMaterialManagementApproachCount(r)
}
