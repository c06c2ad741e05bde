/*
 * Fragment-scoped model that Dagger builds through its injected constructor; Gson and Application
 * are field-injected afterwards, so reading these lateinit properties before that throws, and
 * onDestroy only calls BaseModel's version.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

/**
 * Declares no queries of its own.
 */
@FragmentScope
class ProductionJournalModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ProductionJournalContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
