/*
 * Supplies the rectification detail screen with two independent SafeApi calls. One returns the
 * rectification records matching an RRectification, the other the replies matching an
 * RRectificationDetailList. Both come back as list responses; the presenter narrows the first to
 * one record and unwraps the second to a list.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationDetailContract
import com.zenvevel.safe.request.RRectification
import com.zenvevel.safe.request.RRectificationDetailList
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class RectificationDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RectificationDetailContract.Model {
    private fun api() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    /**
     * This is the same list query the rectification list screen uses; the detail presenter asks
     * for one id with page -1.
     */
    override fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>> = api().querySafeRectify(r)

    override fun querySafeRectifyReply(r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>> =
        api().querySafeRectifyReply(r)
}
