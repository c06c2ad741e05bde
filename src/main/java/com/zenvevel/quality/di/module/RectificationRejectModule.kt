/*
 * Supplies the rectification rejection screen's Dagger graph: the constructor's view, the model
 * bound to its contract, and one video adapter, one instance each per activity scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.RectificationRejectContract
import com.zenvevel.quality.mvp.model.RectificationRejectModel
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class RectificationRejectModule(private val view: RectificationRejectContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationRejectView(): RectificationRejectContract.View = view

    @ActivityScope
    @Provides
    fun provideRectificationRejectModel(model: RectificationRejectModel): RectificationRejectContract.Model = model

    /**
     * Unlike the detail module's AdapterVideo(), this one is built with true.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo(true)
}
