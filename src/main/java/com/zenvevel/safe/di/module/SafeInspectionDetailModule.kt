/*
 * Supplies the safe inspection detail screen's view and model to Dagger, both activity-scoped,
 * alongside the unscoped AdapterVideo provider below.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.SafeInspectionDetailContract
import com.zenvevel.safe.mvp.model.SafeInspectionDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SafeInspectionDetailModule(private val view: SafeInspectionDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideSafeInspectionDetailView(): SafeInspectionDetailContract.View {
        return this.view
    }

    /**
     * Dagger constructs SafeInspectionDetailModel and hands it out as the contract interface, so
     * code in the component depends only on SafeInspectionDetailContract.Model.
     */
    @ActivityScope
    @Provides
    fun provideSafeInspectionDetailModel(model: SafeInspectionDetailModel): SafeInspectionDetailContract.Model {
        return model
    }
    /**
     * A new adapter for each injection: the screen's attachment list.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }
}
