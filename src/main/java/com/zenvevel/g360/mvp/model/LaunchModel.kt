/*
 * Model for the launch screen. It gets the repository manager through BaseModel and an injected
 * Gson and Application, but defines no queries of its own.
 */
package com.zenvevel.g360.mvp.model

import android.app.Application

import com.zenvevel.g360.mvp.contract.LaunchContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class LaunchModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LaunchContract.Model {

    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    // Only delegates to BaseModel's cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
