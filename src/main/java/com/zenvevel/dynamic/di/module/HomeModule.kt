/*
 * Supplies HomeActivity's graph: the view passed in when the component is built, HomeModel behind
 * HomeContract.Model, and an AdapterDynamic. Each is kept once for the activity's scope.
 */
package com.zenvevel.dynamic.di.module

import com.zenvevel.dynamic.mvp.contract.HomeContract
import com.zenvevel.dynamic.mvp.model.HomeModel
import com.zenvevel.dynamic.mvp.ui.adapter.AdapterDynamic
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class HomeModule(private val view: HomeContract.View) {

    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View = this.view

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model = model

    @ActivityScope
    @Provides
    fun adapter(): AdapterDynamic = AdapterDynamic()
}
