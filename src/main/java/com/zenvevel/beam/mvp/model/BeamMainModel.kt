/*
 * Activity-scoped model for BeamMainContract that holds an injected Gson and Application, makes no
 * requests of its own, and whose onDestroy only defers to BaseModel.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.mvp.contract.BeamMainContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class BeamMainModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamMainContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
