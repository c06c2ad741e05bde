/*
 * Supplies the communication detail screen's view, its contract-bound model and an attachment
 * adapter.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.CommunicationDetailContract
import com.zenvevel.safe.mvp.model.CommunicationDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CommunicationDetailModule(private val view: CommunicationDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideCommunicationDetailView(): CommunicationDetailContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideCommunicationDetailModel(model: CommunicationDetailModel): CommunicationDetailContract.Model {
        return model
    }

    /**
     * No scope annotation, so Dagger calls this each time and returns a new no-argument
     * AdapterVideo.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }
}
