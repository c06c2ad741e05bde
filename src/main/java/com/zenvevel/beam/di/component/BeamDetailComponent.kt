/*
 * Activity-scoped Dagger component combining BeamDetailModule with AppComponent; inject fills the
 * injected members of BeamDetailActivity.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.di.module.BeamDetailModule
import com.zenvevel.beam.mvp.ui.activity.BeamDetailActivity
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(BeamDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamDetailComponent {
    fun inject(activity: BeamDetailActivity)
}
