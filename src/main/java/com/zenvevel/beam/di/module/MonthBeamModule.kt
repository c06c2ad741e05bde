/*
 * Gives Dagger the month calendar's view, passed in at construction, and binds MonthBeamModel to
 * its contract type; both are activity-scoped, so one component reuses them.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.MonthBeamContract
import com.zenvevel.beam.mvp.model.MonthBeamModel
import dagger.Module
import dagger.Provides

@Module
class MonthBeamModule(private val view: MonthBeamContract.View) {

    @ActivityScope
    @Provides
    fun provideMonthBeamView(): MonthBeamContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideMonthBeamModel(model: MonthBeamModel): MonthBeamContract.Model {
        return model
    }
}
