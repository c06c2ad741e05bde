/*
 * Activity-scoped graph joining BeamMonthReportModule with the application-wide AppComponent;
 * inject fills the injected fields of a BeamMonthReportActivity, so it must run before those
 * fields are read.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.di.module.BeamMonthReportModule
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(BeamMonthReportModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamMonthReportComponent {
    fun inject(activity: BeamMonthReportActivity)
}
