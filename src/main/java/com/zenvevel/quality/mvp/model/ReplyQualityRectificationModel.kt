/*
 * Sends a rectification reply by updating a daily quality inspection record through QualityApi,
 * for an activity-scoped screen. It keeps no state of its own, and the Retrofit Observable is
 * passed back as is.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.ReplyQualityRectificationContract
import com.zenvevel.quality.request.RQualityDailyInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ReplyQualityRectificationModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    ReplyQualityRectificationContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun updateQualityDailyInspection(r: RQualityDailyInspection): Observable<NetResponse<Any>> {
        // Uses the same call and request type as ReplyQualityRecheckModel, so any change to this
        // update endpoint affects both models.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).updateQualityDailyInspection(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
