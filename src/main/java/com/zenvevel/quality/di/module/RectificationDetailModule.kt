/*
 * Supplies the rectification detail screen's Dagger graph: the view handed to the constructor, the
 * model bound to its contract, and two adapters, one instance each per activity scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.RectificationDetailContract
import com.zenvevel.quality.mvp.model.RectificationDetailModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterRectificationDetail
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * The view must be given when the module is built, because Dagger does not construct it.
 */
@Module
class RectificationDetailModule(private val view: RectificationDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationDetailView(): RectificationDetailContract.View = view

    @ActivityScope
    @Provides
    fun provideRectificationDetailModel(model: RectificationDetailModel): RectificationDetailContract.Model = model

    /**
     * Both adapters are created here with no arguments; the scope makes every injection point on
     * the screen share the same one.
     */
    @ActivityScope
    @Provides
    fun provideAdapter(): AdapterRectificationDetail = AdapterRectificationDetail()

    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo = AdapterVideo()
}
