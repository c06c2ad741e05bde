/*
 * Supplies the rectification reply screen's view, model and video adapter to Dagger, each
 * activity-scoped so a component keeps one instance.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.RectificationReplyContract
import com.zenvevel.safe.mvp.model.RectificationReplyModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class RectificationReplyModule(private val view: RectificationReplyContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationReplyView(): RectificationReplyContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideRectificationReplyModel(model: RectificationReplyModel): RectificationReplyContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        // Passes true as the rectification add module does, so both submit screens build their
        // adapter the same way.
        return AdapterVideo(true)
    }
}
