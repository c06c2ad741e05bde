/*
 * Binds the technical add screen's view, given at construction, and its injected model to the
 * contract types, one of each per activity scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.TechnicalAddContract
import com.zenvevel.quality.mvp.model.TechnicalAddModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class TechnicalAddModule(private val view: TechnicalAddContract.View) {
    @ActivityScope
    @Provides
    fun provideTechnicalAddView(): TechnicalAddContract.View = view

    @ActivityScope
    @Provides
    fun provideTechnicalAddModel(model: TechnicalAddModel): TechnicalAddContract.Model = model
}
