/*
 * Dagger component that injects DailyInspectionActivity using DailyInspectionModule and
 * AppComponent, scoped to one activity.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.DailyInspectionModule
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DailyInspectionModule::class), dependencies = arrayOf(AppComponent::class))
interface DailyInspectionComponent {
    fun inject(activity: DailyInspectionActivity)
}
