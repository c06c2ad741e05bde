/*
 * Sends a recheck reply as an RSafeDailyInspection through the SafeApi update call, taken from the
 * repository manager's Retrofit service and returned as an unsubscribed Observable.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.mvp.contract.ReplyRecheckContract
import com.zenvevel.safe.request.RSafeDailyInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 回复复查模块的接口
 */
@ActivityScope
class ReplyRecheckModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ReplyRecheckContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun updateSafeDailyInspection(r: RSafeDailyInspection): Observable<NetResponse<Any>> {
        // Calls the same updateSafeDailyInspection endpoint as ReplyRectificationModel, so both
        // replies go through one update call.
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).updateSafeDailyInspection(r)
    }

    // Only delegates to BaseModel.
    override fun onDestroy() {
        super.onDestroy()
    }
}
