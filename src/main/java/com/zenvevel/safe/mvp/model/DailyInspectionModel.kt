/*
 * Loads daily inspection records by taking the SafeApi Retrofit service from the repository
 * manager and returning its query Observable as is. No request is made until that Observable is
 * subscribed.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionContract
import com.zenvevel.safe.request.RInspection
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 日常检查
 */
@ActivityScope
class DailyInspectionModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DailyInspectionContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // Only defers to BaseModel's teardown.
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>> {
        // The RInspection is passed through untouched, so all filter values must be set by the
        // caller beforehand.
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeDailyInspection(r)
    }
}
