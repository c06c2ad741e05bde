/*
 * Backs the add-rectification screen with three SafeApi calls: filing a new rectification, listing
 * rectify positions and listing organisations. The presenter chains the filing call after its
 * media steps and maps the two list responses before the view sees them.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.RectificationLocateE
import com.zenvevel.safe.mvp.contract.RectificationAddContract
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryLocate
import com.zenvevel.safe.request.RRectificationAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class RectificationAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RectificationAddContract.Model {
    /**
     * Both list queries and the upload obtain the service here rather than each repeating the
     * lookup.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    /**
     * The response body is typed Any, so callers can only react to the call succeeding, not read
     * fields from it.
     */
    override fun uploadSafeRectify(r: RRectificationAdd): Observable<NetResponse<Any>> = api().uploadSafeRectify(r)

    override fun querySafeRectifyPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>> = api().querySafeRectifyPosition(r)

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = api().queryOrgan(r)
}
