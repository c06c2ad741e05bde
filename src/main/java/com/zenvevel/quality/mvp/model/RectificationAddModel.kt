/*
 * Serves the rectification add presenter by forwarding upload, past-position lookup and organ-list
 * calls to QualityApi, passing each request and Retrofit observable through unchanged. No state is
 * held; the service is fetched from the inherited repository manager whenever a call is made.
 */
package com.zenvevel.quality.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.RectificationAddContract
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.RectificationLocateE
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.zenvevel.quality.request.RRectificationAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class RectificationAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    RectificationAddContract.Model {
    /** The safe-named call of the presenter, answered by UploadQualityRectify. */
    override fun uploadSafeRectify(r: RRectificationAdd): Observable<NetResponse<Any>> = api().uploadQualityRectify(r)

    /** The safe-named call of the presenter, answered by QueryQualityRectifyPosition. */
    override fun querySafeRectifyPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>> =
        api().queryQualityRectifyPosition(r)

    /**
     * The same op the daily inspection and process add models forward, kept under its own name.
     */
    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = api().queryOrgan(r)

    /**
     * Not cached in a field; each call goes back to mRepositoryManager.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(QualityApi::class.java)
}
