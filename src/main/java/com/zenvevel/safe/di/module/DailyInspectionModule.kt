/*
 * Supplies the daily inspection screen's view, model and inspection adapter to Dagger, each
 * activity-scoped, so one component hands out a single shared instance of each.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.ui.adapter.AdapterInspection
import com.zenvevel.safe.mvp.contract.DailyInspectionContract
import com.zenvevel.safe.mvp.model.DailyInspectionModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class DailyInspectionModule(private val view: DailyInspectionContract.View) {
    @ActivityScope
    @Provides
    fun provideDailyInspectionView(): DailyInspectionContract.View {
        return this.view
    }

    /**
     * Dagger builds DailyInspectionModel itself and exposes it here only as the contract
     * interface.
     */
    @ActivityScope
    @Provides
    fun provideDailyInspectionModel(model: DailyInspectionModel): DailyInspectionContract.Model {
        return model
    }
    @ActivityScope
    @Provides
    fun adapterInspection(): AdapterInspection {
        return AdapterInspection()
    }
}
