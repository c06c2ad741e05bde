/*
 * Dagger component for ReplyQualityRectificationActivity. ReplyQualityRectificationModule gives
 * the screen bindings, AppComponent the shared ones, and ActivityScope limits each to one
 * instance.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.ReplyQualityRectificationModule
import com.zenvevel.quality.mvp.ui.activity.ReplyQualityRectificationActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(ReplyQualityRectificationModule::class), dependencies = arrayOf(AppComponent::class))
interface ReplyQualityRectificationComponent {
    fun inject(activity: ReplyQualityRectificationActivity)
}
