/*
 * Builds the activity-scoped Dagger graph for LogMonthActivity from LogMonthModule and the
 * application-wide AppComponent, then injects that activity's fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogMonthModule
import com.zenvevel.log.mvp.ui.activity.LogMonthActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LogMonthModule::class), dependencies = arrayOf(AppComponent::class))
interface LogMonthComponent {

    fun inject(activity: LogMonthActivity)
}
