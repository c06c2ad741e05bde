/*
 * Hands Dagger the view given at construction, binds DetailsIntoModel as the Model, and creates
 * one AdapterFileList. All three are activity-scoped, so every injection point within one
 * component shares the same instances.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.DetailsIntoContract
import com.zenvevel.material.mvp.model.DetailsIntoModel
import com.zenvevel.common.base.AdapterFileList
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DetailsIntoModule(private val view: DetailsIntoContract.View) {
    @ActivityScope
    @Provides
    fun provideDetailsIntoView(): DetailsIntoContract.View = view

    @ActivityScope
    @Provides
    fun provideDetailsIntoModel(model: DetailsIntoModel): DetailsIntoContract.Model = model

    @ActivityScope
    @Provides
    fun adapter(): AdapterFileList = AdapterFileList()
}
