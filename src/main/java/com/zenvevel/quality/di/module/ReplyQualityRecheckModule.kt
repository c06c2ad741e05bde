/*
 * Dagger module for the activity-scoped recheck reply screen. It returns the constructor's view,
 * binds ReplyQualityRecheckModel as the Model, and supplies an AdapterVideo built with true.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.ReplyQualityRecheckContract
import com.zenvevel.quality.mvp.model.ReplyQualityRecheckModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ReplyQualityRecheckModule(private val view: ReplyQualityRecheckContract.View) {
    @ActivityScope
    @Provides
    fun provideReplyQualityRecheckView(): ReplyQualityRecheckContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideReplyQualityRecheckModel(model: ReplyQualityRecheckModel): ReplyQualityRecheckContract.Model {
        return model
    }
    /**
     * The blank line does not detach this annotation, so adapterVideo is still activity-scoped and
     * one AdapterVideo is shared per component.
     */
    @ActivityScope

    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }
}
