/*
 * Gives Dagger the daily report form's view, passed in at construction, and binds
 * BeamDayReportModel to its contract type; both are activity-scoped, so every injection in one
 * component shares them.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.mvp.model.BeamDayReportModel
import dagger.Module
import dagger.Provides

@Module
class BeamDayReportModule(private val view: BeamDayReportContract.View) {

    @ActivityScope
    @Provides
    fun provideBeamDayReportView(): BeamDayReportContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideBeamDayReportModel(model: BeamDayReportModel): BeamDayReportContract.Model {
        return model
    }
}
