/*
 * Backs video preview with two calls on the SafeApi Retrofit service from the repository manager:
 * a token query and a control request. Each returns the service Observable unchanged, so nothing
 * is sent until it is subscribed.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.YsyE
import com.zenvevel.safe.mvp.contract.MonitorPlayContract
import com.zenvevel.safe.request.RToken
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 视频预览
 */
@ActivityScope
class MonitorPlayModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MonitorPlayContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryYsyToken(): Observable<NetResponse<NetListExt<MonitorTokenE>>> {
        // Sends a fresh default RToken, so the caller cannot narrow which token is returned.
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryYsyToken(RToken())
    }

    override fun control(url: String, params: Map<String, Any>): Observable<YsyE> {
        // Forwards url and params as given; the result is a bare YsyE rather than a NetResponse.
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).control(url, params)
    }
}
