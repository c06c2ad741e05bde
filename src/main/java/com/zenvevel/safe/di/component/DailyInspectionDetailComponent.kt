/*
 * Fills DailyInspectionDetailActivity's injected fields from DailyInspectionDetailModule and
 * AppComponent, keeping scoped instances for that activity's lifetime.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.DailyInspectionDetailModule
import com.zenvevel.safe.mvp.ui.activity.DailyInspectionDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DailyInspectionDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface DailyInspectionDetailComponent {
    fun inject(activity: DailyInspectionDetailActivity)
}
