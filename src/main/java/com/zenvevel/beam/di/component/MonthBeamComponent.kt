/*
 * Activity-scoped graph joining MonthBeamModule with AppComponent; inject must run before a
 * MonthBeamActivity touches any of its injected fields, which are unset until then.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.di.module.MonthBeamModule
import com.zenvevel.beam.mvp.ui.activity.MonthBeamActivity
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(MonthBeamModule::class), dependencies = arrayOf(AppComponent::class))
interface MonthBeamComponent {
    fun inject(activity: MonthBeamActivity)
}
