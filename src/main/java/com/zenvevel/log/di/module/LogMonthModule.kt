/*
 * Dagger module for the month log screen that supplies the view passed to its constructor and
 * binds LogMonthModel as the contract's Model in activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogMonthContract
import com.zenvevel.log.mvp.model.LogMonthModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class LogMonthModule(private val view: LogMonthContract.View) {

    @ActivityScope
    @Provides
    fun provideLogMonthView(): LogMonthContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideLogMonthModel(model: LogMonthModel): LogMonthContract.Model {
        return model
    }

}
