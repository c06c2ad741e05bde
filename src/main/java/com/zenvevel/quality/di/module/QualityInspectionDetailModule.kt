/*
 * Gives the inspection detail screen its view and model, each scoped to the component, along with
 * video adapters.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.mvp.model.QualityInspectionDetailModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class QualityInspectionDetailModule(private val view: QualityInspectionDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideQualityInspectionDetailView(): QualityInspectionDetailContract.View = view

    /**
     * Dagger constructs QualityInspectionDetailModel and exposes it as the contract Model; the
     * same instance serves the whole component.
     */
    @ActivityScope
    @Provides
    fun provideQualityInspectionDetailModel(model: QualityInspectionDetailModel): QualityInspectionDetailContract.Model = model

    /** Unscoped: the screen injects one adapter for each of its video lists. */
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo()
}
