/*
 * Provides the daily-inspection detail screen's view, model and video adapter, each scoped to the
 * activity component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.quality.mvp.model.DailyInspectionDetailModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class DailyInspectionDetailModule(private val view: DailyInspectionDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideDailyInspectionDetailView(): DailyInspectionDetailContract.View = view

    /**
     * Dagger builds DailyInspectionDetailModel and binds it as the contract Model.
     */
    @ActivityScope
    @Provides
    fun provideDailyInspectionDetailModel(model: DailyInspectionDetailModel): DailyInspectionDetailContract.Model = model

    /**
     * Uses the no-argument constructor; one instance is shared within the component.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo()
}
