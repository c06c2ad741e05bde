/*
 * Hands Dagger the view given at construction, binds DetailsWarnModel as the Model, and creates
 * one AdapterFileList. All three are activity-scoped, so every injection point within one
 * component shares the same instances.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.mvp.model.DetailsWarnModel
import com.zenvevel.common.base.AdapterFileList
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DetailsWarnModule(private val view: DetailsWarnContract.View) {
    @ActivityScope
    @Provides
    fun provideDetailsWarnView(): DetailsWarnContract.View = view

    @ActivityScope
    @Provides
    fun provideDetailsWarnModel(model: DetailsWarnModel): DetailsWarnContract.Model = model

    @ActivityScope
    @Provides
    fun adapter(): AdapterFileList = AdapterFileList()
}
