/*
 * Supplies the add daily-inspection screen's bindings: the view passed to the constructor, the
 * model behind its contract, and a video adapter, each made once per component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.AddQualityDailyInspectionContract
import com.zenvevel.quality.mvp.model.AddQualityDailyInspectionModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class AddQualityDailyInspectionModule(private val view: AddQualityDailyInspectionContract.View) {
    @ActivityScope
    @Provides
    fun provideAddQualityDailyInspectionView(): AddQualityDailyInspectionContract.View = view

    /**
     * Dagger builds AddQualityDailyInspectionModel and hands it out as the contract Model.
     */
    @ActivityScope
    @Provides
    fun provideAddQualityDailyInspectionModel(model: AddQualityDailyInspectionModel): AddQualityDailyInspectionContract.Model = model

    /**
     * Built with the argument true and scoped, so every injection from one component gets this
     * same adapter.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo(true)
}
