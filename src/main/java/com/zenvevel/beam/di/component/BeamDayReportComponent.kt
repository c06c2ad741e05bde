/*
 * Activity-scoped Dagger component that joins BeamDayReportModule to AppComponent's bindings;
 * inject fills the injected members of BeamDayReportActivity.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.di.module.BeamDayReportModule
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(BeamDayReportModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamDayReportComponent {
    fun inject(activity: BeamDayReportActivity)
}
