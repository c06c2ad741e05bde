/*
 * Builds the activity-scoped Dagger graph for LogMainActivity from LogMainModule and the
 * application-wide AppComponent, then injects that activity's fields.
 */
package com.zenvevel.log.di.component

import com.zenvevel.log.di.module.LogMainModule
import com.zenvevel.log.mvp.ui.activity.LogMainActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LogMainModule::class), dependencies = arrayOf(AppComponent::class))
interface LogMainComponent {

    fun inject(activity: LogMainActivity)
}
