/*
 * Sends either a reply to a rectification or a rejection of one through two SafeApi calls. Both
 * are answered with a NetResponse<Any> that the presenter only checks for success.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.mvp.contract.RectificationReplyContract
import com.zenvevel.safe.request.RRectificationReject
import com.zenvevel.safe.request.RRectificationReply
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class RectificationReplyModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RectificationReplyContract.Model {
    /**
     * Both overrides share this one service lookup.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    override fun uploadSafeRectifyReply(r: RRectificationReply): Observable<NetResponse<Any>> = api().uploadSafeRectifyReply(r)

    /**
     * A rejection has its own request type and its own endpoint rather than being a flag on the
     * reply request.
     */
    override fun denySafeRectifyReply(r: RRectificationReject): Observable<NetResponse<Any>> = api().denySafeRectifyReply(r)
}
