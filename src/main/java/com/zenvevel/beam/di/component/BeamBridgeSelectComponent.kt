/*
 * Activity-scoped Dagger component that combines BeamBridgeSelectModule with AppComponent's
 * bindings; its inject fills the injected members of BeamBridgeSelectActivity.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.di.module.BeamBridgeSelectModule
import com.zenvevel.beam.mvp.ui.activity.BeamBridgeSelectActivity
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(BeamBridgeSelectModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamBridgeSelectComponent {
    fun inject(activity: BeamBridgeSelectActivity)
}
