/*
 * Supplies SearchActivity's graph: the view passed in when the component is built, SearchModel
 * behind SearchContract.Model, and an AdapterDynamic instance of its own, apart from HomeModule's.
 */
package com.zenvevel.dynamic.di.module

import com.zenvevel.dynamic.mvp.contract.SearchContract
import com.zenvevel.dynamic.mvp.model.SearchModel
import com.zenvevel.dynamic.mvp.ui.adapter.AdapterDynamic
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SearchModule(private val view: SearchContract.View) {

    @ActivityScope
    @Provides
    fun provideSearchView(): SearchContract.View = this.view

    @ActivityScope
    @Provides
    fun provideSearchModel(model: SearchModel): SearchContract.Model = model

    @ActivityScope
    @Provides
    fun adapter(): AdapterDynamic = AdapterDynamic()
}
