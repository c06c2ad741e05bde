/*
 * Activity-scoped Dagger component that joins LogDayModule to AppComponent and injects the
 * resulting bindings into LogDayActivity.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogDayModule
import com.zenvevel.log.mvp.ui.activity.LogDayActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LogDayModule::class), dependencies = arrayOf(AppComponent::class))
interface LogDayComponent {

    fun inject(activity: LogDayActivity)
}
