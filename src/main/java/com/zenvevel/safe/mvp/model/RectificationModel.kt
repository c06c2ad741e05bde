/*
 * Forwards the rectification list screen's page request to the SafeApi service and returns the
 * response Observable unchanged.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationContract
import com.zenvevel.safe.request.RRectification
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class RectificationModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RectificationContract.Model {
    /**
     * The request is passed exactly as the view built it; the detail model uses the same endpoint
     * with an id instead.
     */
    override fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>> =
        mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeRectify(r)
}
