/*
 * Supplies DetailsActivity's graph: the view given to the constructor, DetailsModel behind
 * DetailsContract.Model, and one AdapterFileList. Each is held once for the activity's scope.
 */
package com.zenvevel.dynamic.di.module

import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.dynamic.mvp.contract.DetailsContract
import com.zenvevel.dynamic.mvp.model.DetailsModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DetailsModule(private val view: DetailsContract.View) {

    @ActivityScope
    @Provides
    fun provideDetailsView(): DetailsContract.View = this.view

    @ActivityScope
    @Provides
    fun provideDetailsModel(model: DetailsModel): DetailsContract.Model = model

    @ActivityScope
    @Provides
    fun adapter(): AdapterFileList = AdapterFileList()
}
