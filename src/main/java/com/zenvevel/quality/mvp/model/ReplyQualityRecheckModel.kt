/*
 * Updates an existing daily quality inspection record from an activity-scoped reply screen by
 * forwarding the request to QualityApi's update endpoint. The Observable is returned untouched, so
 * the caller owns subscription, threading and error handling.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.mvp.contract.ReplyQualityRecheckContract
import com.zenvevel.quality.request.RQualityDailyInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ReplyQualityRecheckModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    ReplyQualityRecheckContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun updateQualityDailyInspection(r: RQualityDailyInspection): Observable<NetResponse<Any>> {
        // Uses the same endpoint and request type as ReplyQualityRectificationModel. What sets
        // this reply apart can only be the fields filled in the request.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).updateQualityDailyInspection(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
