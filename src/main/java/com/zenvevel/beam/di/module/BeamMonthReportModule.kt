/*
 * Gives Dagger the month plan form's view, passed in when the module is constructed, and binds
 * BeamMonthReportModel to its contract type; both are activity-scoped, one instance per component.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.beam.mvp.model.BeamMonthReportModel
import dagger.Module
import dagger.Provides

@Module
class BeamMonthReportModule(private val view: BeamMonthReportContract.View) {

    @ActivityScope
    @Provides
    fun provideBeamMonthReportView(): BeamMonthReportContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideBeamMonthReportModel(model: BeamMonthReportModel): BeamMonthReportContract.Model {
        return model
    }
}
