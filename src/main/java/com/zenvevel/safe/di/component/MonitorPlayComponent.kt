/*
 * Dagger component for MonitorPlayActivity, combining MonitorPlayModule with AppComponent under
 * activity scope.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.MonitorPlayModule
import com.zenvevel.safe.mvp.ui.activity.MonitorPlayActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(MonitorPlayModule::class), dependencies = arrayOf(AppComponent::class))
interface MonitorPlayComponent {
    fun inject(activity: MonitorPlayActivity)
}
