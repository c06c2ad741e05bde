/*
 * Model for a screen that reads smart-capture records. Its one query passes the RCapture request
 * to the SafeApi Retrofit service that it gets from the repository manager, and returns that
 * call's Observable without subscribing, so the presenter chooses threading, unwrapping and error
 * handling.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.mvp.contract.SurroundingWarnDetailContract
import com.zenvevel.safe.request.RCapture
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class SurroundingWarnDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SurroundingWarnDetailContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The service is looked up through the repository manager on every call. No request is sent
     * until the returned Observable is subscribed.
     */
    override fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeSmartCapture(r)

}
