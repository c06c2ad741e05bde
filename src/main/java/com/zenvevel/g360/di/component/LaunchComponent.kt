/*
 * Activity-scoped Dagger component that joins LaunchModule to AppComponent and injects the
 * resulting bindings into LaunchActivity.
 */
package com.zenvevel.g360.di.component

import com.zenvevel.g360.di.module.LaunchModule
import com.zenvevel.g360.mvp.ui.activity.LaunchActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LaunchModule::class), dependencies = arrayOf(AppComponent::class))
interface LaunchComponent {
    fun inject(activity: LaunchActivity)
}
