/*
 * Dagger component for RectificationRejectActivity, built on RectificationRejectModule and
 * AppComponent, with ActivityScope bindings made once each.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.RectificationRejectModule
import com.zenvevel.quality.mvp.ui.activity.RectificationRejectActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationRejectModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationRejectComponent {
    fun inject(activity: RectificationRejectActivity)
}
