/*
 * Provides the rectification-add screen's view, its model as the contract Model, and one video
 * adapter, all scoped to the activity component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.RectificationAddContract
import com.zenvevel.quality.mvp.model.RectificationAddModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class RectificationAddModule(private val view: RectificationAddContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationAddView(): RectificationAddContract.View = view

    @ActivityScope
    @Provides
    fun provideRectificationAddModel(model: RectificationAddModel): RectificationAddContract.Model = model

    /**
     * Made with true; because it is scoped, injections from one component share it.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo(true)
}
