/*
 * Dagger component wiring RectificationActivity from RectificationModule and AppComponent, with
 * instances scoped to the activity.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.RectificationModule
import com.zenvevel.safe.mvp.ui.activity.RectificationActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationComponent {
    fun inject(activity: RectificationActivity)
}
