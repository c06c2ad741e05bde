/*
 * Provides the rectification detail screen's view, model, reply-list adapter and video adapter to
 * Dagger; the first three are activity-scoped and shared within a component.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.ui.adapter.AdapterRectificationDetail
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.RectificationDetailContract
import com.zenvevel.safe.mvp.model.RectificationDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class RectificationDetailModule(private val view: RectificationDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationDetailView(): RectificationDetailContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideRectificationDetailModel(model: RectificationDetailModel): RectificationDetailContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapterRectificationDetail(): AdapterRectificationDetail {
        return AdapterRectificationDetail()
    }

    /**
     * No scope here, so each injection point receives its own AdapterVideo from the no-argument
     * constructor, while the detail adapter above stays one shared instance.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }
}
