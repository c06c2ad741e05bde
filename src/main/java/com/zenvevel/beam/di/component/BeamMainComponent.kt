/*
 * Activity-scoped graph joining BeamMainModule with AppComponent; inject fills a
 * BeamMainActivity's injected fields, including the two tab fragments that module provides.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.di.module.BeamMainModule
import com.zenvevel.beam.mvp.ui.activity.BeamMainActivity
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(BeamMainModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamMainComponent {
    fun inject(activity: BeamMainActivity)
}
