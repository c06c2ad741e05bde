/*
 * Sends a new daily quality inspection record for an activity-scoped screen by handing the request
 * to the QualityApi Retrofit service from the repository manager. The Observable comes back
 * unchanged, so subscription, threading and error handling stay with the caller.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class AddQualityDailyInspectionModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    AddQualityDailyInspectionContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun uploadQualityDailyInspection(r: RQualityInspectionAdd): Observable<NetResponse<Any>> {
        // Nothing is sent until the Observable is subscribed. The request object goes out exactly
        // as given, with no checks at this layer.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).uploadQualityDailyInspection(r)
    }

    /**
     * Adds nothing beyond BaseModel's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
