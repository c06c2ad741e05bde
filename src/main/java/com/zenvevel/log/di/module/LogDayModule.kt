/*
 * Dagger module that gives the graph the day-log view passed to its constructor and binds
 * LogDayModel as the contract's Model, both in activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogDayContract
import com.zenvevel.log.mvp.model.LogDayModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class LogDayModule(private val view: LogDayContract.View) {

    @ActivityScope
    @Provides
    fun provideLogDayView(): LogDayContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideLogDayModel(model: LogDayModel): LogDayContract.Model {
        return model
    }

}
