/*
 * Supplies the video monitor screen's view, model and an AdapterVideo to Dagger, all three
 * activity-scoped.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.ui.adapter.AdapterVideo
import com.zenvevel.safe.mvp.contract.VideoMonitorContract
import com.zenvevel.safe.mvp.model.VideoMonitorModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class VideoMonitorModule(private val view: VideoMonitorContract.View) {
    @ActivityScope
    @Provides
    fun provideVideoMonitorView(): VideoMonitorContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideVideoMonitorModel(model: VideoMonitorModel): VideoMonitorContract.Model {
        return model
    }

    /**
     * This AdapterVideo is the one in com.zenvevel.safe.mvp.ui.adapter, not the common multiview
     * class the other modules provide; the import decides which is built.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }
}
