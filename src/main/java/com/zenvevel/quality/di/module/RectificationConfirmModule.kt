/*
 * Gives the rectification-confirm screen its view, RectificationConfirmModel as its contract
 * Model, and a video adapter, each made once per component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.RectificationConfirmContract
import com.zenvevel.quality.mvp.model.RectificationConfirmModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class RectificationConfirmModule(private val view: RectificationConfirmContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationConfirmView(): RectificationConfirmContract.View = view

    @ActivityScope
    @Provides
    fun provideRectificationConfirmModel(model: RectificationConfirmModel): RectificationConfirmContract.Model = model

    /**
     * Created with the argument true and shared across a single component's injections.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo(true)
}
