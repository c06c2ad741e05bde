/*
 * Implements the inspection detail Model by passing an RInspection straight to SafeApi's
 * inspection query, the same endpoint the list contract declares.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.safe.request.RInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class DailyInspectionDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DailyInspectionDetailContract.Model {
    /**
     * Yields a NetListExt even for a detail, because it reuses the list query; the Observable is
     * returned untouched.
     */
    override fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>> =
        mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeDailyInspection(r)
}
