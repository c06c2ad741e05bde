/*
 * Backs the usage detail screen with one call. It fetches usage statistics through MaterialApi and
 * returns the Observable untouched, so the presenter unwraps the list.
 */
package com.zenvevel.material.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.request.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to MaterialApi; the subscriber decides threading and errors. */
@ActivityScope
class DetailsWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DetailsWarnContract.Model {
    /**
     * Returns a list even for a single id; DetailsWarnPresenter keeps only the first item.
     */
    override fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementUsageStatistics(r)
}
