/*
 * Dagger module for the month calendar screen that supplies the view passed to its constructor and
 * binds LogMonthCalendarModel as the Model in activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogMonthCalendarContract
import com.zenvevel.log.mvp.model.LogMonthCalendarModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class LogMonthCalendarModule(private val view: LogMonthCalendarContract.View) {

    @ActivityScope
    @Provides
    fun provideLogMonthCalendarView(): LogMonthCalendarContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideLogMonthCalendarModel(model: LogMonthCalendarModel): LogMonthCalendarContract.Model {
        return model
    }
}
