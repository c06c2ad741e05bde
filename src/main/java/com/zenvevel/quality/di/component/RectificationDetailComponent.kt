/*
 * Dagger component injecting RectificationDetailActivity from RectificationDetailModule plus
 * AppComponent, keeping ActivityScope bindings once per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.RectificationDetailModule
import com.zenvevel.quality.mvp.ui.activity.RectificationDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationDetailComponent {
    fun inject(activity: RectificationDetailActivity)
}
