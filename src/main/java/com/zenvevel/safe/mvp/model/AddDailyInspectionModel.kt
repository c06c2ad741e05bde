/*
 * Sends a daily inspection record by fetching the SafeApi Retrofit service from the repository
 * manager and returning its Observable unchanged. Nothing subscribes here, so the request runs
 * only when the caller subscribes.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.mvp.contract.AddDailyInspectionContract
import com.zenvevel.safe.request.RInspectionAdd
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 上传日常检查模块的接口
 */
@ActivityScope
class AddDailyInspectionModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddDailyInspectionContract.Model {
    // Filled by field injection after the constructor runs; as a lateinit property, reading it
    // earlier throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).uploadSafeDailyInspection(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
