/*
 * Model for the home screen. It holds the repository manager, an injected Gson and an injected
 * Application, defines no requests, and defers onDestroy to BaseModel.
 */
package com.zenvevel.hardware.mvp.model

import android.app.Application
import com.zenvevel.hardware.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

@ActivityScope
class HomeModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager)
        , HomeContract.Model {
    /**
     * These fields are filled by field injection after construction, so they are not yet set
     * inside the constructor.
     */
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
