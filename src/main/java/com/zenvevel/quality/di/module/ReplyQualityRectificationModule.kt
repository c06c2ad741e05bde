/*
 * Dagger module for the activity-scoped rectification reply screen. It exposes the view given to
 * its constructor, binds ReplyQualityRectificationModel as the Model, and supplies one
 * AdapterVideo per activity scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.ReplyQualityRectificationContract
import com.zenvevel.quality.mvp.model.ReplyQualityRectificationModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ReplyQualityRectificationModule(private val view: ReplyQualityRectificationContract.View) {
    @ActivityScope
    @Provides
    fun provideReplyQualityRectificationView(): ReplyQualityRectificationContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideReplyQualityRectificationModel(model: ReplyQualityRectificationModel): ReplyQualityRectificationContract.Model {
        return model
    }
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        // Built with true, matching the recheck module, while TechnicalDetailModule uses the
        // no-argument AdapterVideo constructor.
        return AdapterVideo(true)
    }
}
