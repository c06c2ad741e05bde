/*
 * Provides the process detail screen's view, given at construction, and its model, which Dagger
 * builds from ProcessDetailModel; both are kept once per component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessDetailContract
import com.zenvevel.quality.mvp.model.ProcessDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ProcessDetailModule(private val view: ProcessDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideProcessDetailView(): ProcessDetailContract.View = view

    @ActivityScope
    @Provides
    fun provideProcessDetailModel(model: ProcessDetailModel): ProcessDetailContract.Model = model
}
