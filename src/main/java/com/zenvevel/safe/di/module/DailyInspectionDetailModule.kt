/*
 * Provides the daily inspection detail screen's view and model, both scoped to the activity
 * component, plus an attachment adapter.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.safe.mvp.model.DailyInspectionDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DailyInspectionDetailModule(private val view: DailyInspectionDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideDailyInspectionDetailView(): DailyInspectionDetailContract.View {
        return this.view
    }

    /**
     * Exposes the Dagger-built DailyInspectionDetailModel under the contract's Model type.
     */
    @ActivityScope
    @Provides
    fun provideDailyInspectionDetailModel(model: DailyInspectionDetailModel): DailyInspectionDetailContract.Model {
        return model
    }
    /**
     * A new adapter for each injection: the screen's attachment list.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        // Built with no argument, unlike the AdapterVideo(true) of the add screens.
        return AdapterVideo()
    }
}
