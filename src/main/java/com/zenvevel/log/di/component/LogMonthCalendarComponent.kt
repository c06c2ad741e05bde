/*
 * Builds the activity-scoped Dagger graph for LogMonthCalendarActivity, combining
 * LogMonthCalendarModule with the bindings that AppComponent exports, and injects that activity's
 * fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogMonthCalendarModule
import com.zenvevel.log.mvp.ui.activity.LogMonthCalendarActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LogMonthCalendarModule::class), dependencies = arrayOf(AppComponent::class))
interface LogMonthCalendarComponent {

    fun inject(activity: LogMonthCalendarActivity)
}
