/*
 * Model for the camera detail screen. It holds the repository manager plus an injected Gson and
 * Application, declares no requests of its own, and its onDestroy only calls the base class.
 */
package com.zenvevel.hardware.mvp.model

import android.app.Application
import com.zenvevel.hardware.mvp.contract.CameraDetailContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class CameraDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager)
        , CameraDetailContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
