/*
 * Network layer for the video monitoring screen. Five methods each forward one request object to
 * the matching SafeApi Retrofit call, covering capture records, monitor tokens, monitor videos,
 * video organisations and an order update. None of them transforms data or keeps state between
 * calls. Each returns the Retrofit Observable for the presenter to subscribe to, and nothing is
 * sent before that subscription.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.MonitorE
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.VideoOrgE
import com.zenvevel.safe.mvp.contract.VideoMonitorContract
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RToken
import com.zenvevel.safe.request.RVideo
import com.zenvevel.safe.request.RVideoOrg
import com.zenvevel.safe.request.RVideoTop
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class VideoMonitorModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), VideoMonitorContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeSmartCapture(r)

    /**
     * Like the other list queries, the tokens come back inside NetResponse and NetListExt, so even
     * a single token must be taken from a list.
     */
    override fun queryYsyToken(r: RToken): Observable<NetResponse<NetListExt<MonitorTokenE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryYsyToken(r)

    override fun queryYsyVideo(r: RVideo): Observable<NetResponse<NetListExt<MonitorE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryYsyVideo(r)

    override fun queryYsyVideoOrgan(r: RVideoOrg): Observable<NetResponse<NetListExt<VideoOrgE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryYsyVideoOrgan(r)

    /**
     * Unlike the other calls, the response body is typed Any. There is no list to unwrap, and a
     * successful emission only confirms the update.
     */
    override fun updateYsyVideoOrder(r: RVideoTop): Observable<NetResponse<Any>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).updateYsyVideoOrder(r)

}
