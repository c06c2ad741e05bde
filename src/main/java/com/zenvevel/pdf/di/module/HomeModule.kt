/*
 * Supplies HomeComponent with the view the activity passes to the constructor, HomeModel as the
 * contract's model, and the two list adapters; every binding is activity-scoped, so each exists
 * once per component.
 */
package com.zenvevel.pdf.di.module

import com.zenvevel.pdf.mvp.contract.HomeContract
import com.zenvevel.pdf.mvp.model.HomeModel
import com.zenvevel.pdf.mvp.ui.adapter.AdapterPdfLeft
import com.zenvevel.pdf.mvp.ui.adapter.AdapterPdfRight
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

    /**
     * Activity scope means every injection point in one component receives this same adapter
     * instance, not a fresh one.
     */
    @ActivityScope
    @Provides
    fun adapterLeft(): AdapterPdfLeft = AdapterPdfLeft()

    @ActivityScope
    @Provides
    fun adapterRight(): AdapterPdfRight = AdapterPdfRight()
}
