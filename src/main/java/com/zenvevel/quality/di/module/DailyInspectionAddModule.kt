/*
 * Gives DailyInspectionAddActivity's component its view, its model as the contract Model, and one
 * shared video adapter.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.DailyInspectionAddContract
import com.zenvevel.quality.mvp.model.DailyInspectionAddModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class DailyInspectionAddModule(private val view: DailyInspectionAddContract.View) {
    @ActivityScope
    @Provides
    fun provideDailyInspectionAddView(): DailyInspectionAddContract.View = view

    /**
     * Dagger constructs DailyInspectionAddModel and exposes it through the contract interface.
     */
    @ActivityScope
    @Provides
    fun provideDailyInspectionAddModel(model: DailyInspectionAddModel): DailyInspectionAddContract.Model = model

    /**
     * Made with true and scoped, so it is created once per component.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo(true)
}
