/*
 * Activity-scoped graph for DailyInspectionAddActivity, built from DailyInspectionAddModule and
 * depending on AppComponent for app-wide objects.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.DailyInspectionAddModule
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DailyInspectionAddModule::class), dependencies = arrayOf(AppComponent::class))
interface DailyInspectionAddComponent {
    fun inject(activity: DailyInspectionAddActivity)
}
