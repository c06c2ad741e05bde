/*
 * Gives Dagger the day calendar's view, passed in when the module is constructed, and binds
 * BeamCalendarModel to its contract type; both bindings are activity-scoped, so one component
 * reuses them.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.beam.mvp.model.BeamCalendarModel
import dagger.Module
import dagger.Provides

@Module
class BeamCalendarModule(private val view: BeamCalendarContract.View) {

    @ActivityScope
    @Provides
    fun provideBeamCalendarView(): BeamCalendarContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideBeamCalendarModel(model: BeamCalendarModel): BeamCalendarContract.Model {
        return model
    }
}
