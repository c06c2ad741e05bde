/*
 * Dagger component that injects DailyInspectionAddActivity. It combines AppComponent's exposed
 * bindings with DailyInspectionAddModule, and its ActivityScope bindings live as long as the
 * component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.DailyInspectionAddModule
import com.zenvevel.quality.mvp.ui.activity.DailyInspectionAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DailyInspectionAddModule::class), dependencies = arrayOf(AppComponent::class))
interface DailyInspectionAddComponent {
    fun inject(activity: DailyInspectionAddActivity)
}
