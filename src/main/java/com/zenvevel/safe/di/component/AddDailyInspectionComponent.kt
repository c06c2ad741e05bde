/*
 * Activity-scoped Dagger component for the add-daily-inspection screen, combining
 * AddDailyInspectionModule with AppComponent's exposed objects to fill the activity's fields.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.AddDailyInspectionModule
import com.zenvevel.safe.mvp.ui.activity.AddDailyInspectionActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(AddDailyInspectionModule::class), dependencies = arrayOf(AppComponent::class))
interface AddDailyInspectionComponent {
    fun inject(activity: AddDailyInspectionActivity)
}
