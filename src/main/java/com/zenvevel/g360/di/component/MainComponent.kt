/*
 * Activity-scoped Dagger component that joins MainModule to AppComponent and injects the resulting
 * bindings into MainActivity.
 */
package com.zenvevel.g360.di.component

import com.zenvevel.g360.di.module.MainModule
import com.zenvevel.g360.mvp.ui.activity.MainActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(MainModule::class), dependencies = arrayOf(AppComponent::class))
interface MainComponent {
    fun inject(activity: MainActivity)
}
