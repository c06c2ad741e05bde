/*
 * Dagger component for AddQualityDailyInspectionActivity. It takes shared bindings from
 * AppComponent and screen bindings from AddQualityDailyInspectionModule, and keeps ActivityScope
 * ones to one per component instance.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.AddQualityDailyInspectionModule
import com.zenvevel.quality.mvp.ui.activity.AddQualityDailyInspectionActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(AddQualityDailyInspectionModule::class), dependencies = arrayOf(AppComponent::class))
interface AddQualityDailyInspectionComponent {
    fun inject(activity: AddQualityDailyInspectionActivity)
}
