/*
 * Fills RectificationDetailActivity's injected fields through RectificationDetailModule plus
 * AppComponent, keeping activity-scoped objects per component.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.RectificationDetailModule
import com.zenvevel.safe.mvp.ui.activity.RectificationDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationDetailComponent {
    fun inject(activity: RectificationDetailActivity)
}
