/*
 * Supplies the add-daily-inspection graph: the view handed in at construction and the model Dagger
 * builds, each held once per activity component, plus an attachment adapter.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.AddDailyInspectionContract
import com.zenvevel.safe.mvp.model.AddDailyInspectionModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class AddDailyInspectionModule(private val view: AddDailyInspectionContract.View) {
    @ActivityScope
    @Provides
    fun provideAddDailyInspectionView(): AddDailyInspectionContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideAddDailyInspectionModel(model: AddDailyInspectionModel): AddDailyInspectionContract.Model {
        return model
    }
    /**
     * A new adapter for each injection: the screen's attachment list.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }
}
