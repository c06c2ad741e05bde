/*
 * Activity-scoped graph that injects RectificationAddActivity using RectificationAddModule and the
 * app-wide AppComponent.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.RectificationAddModule
import com.zenvevel.safe.mvp.ui.activity.RectificationAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationAddModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationAddComponent {
    fun inject(activity: RectificationAddActivity)
}
