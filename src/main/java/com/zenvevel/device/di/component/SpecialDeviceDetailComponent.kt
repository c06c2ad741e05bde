/*
 * Activity-scoped Dagger graph for SpecialDeviceDetailActivity, made from
 * SpecialDeviceDetailModule on top of AppComponent; inject fills the activity's injected fields.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.SpecialDeviceDetailModule
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(SpecialDeviceDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface SpecialDeviceDetailComponent {
    fun inject(activity: SpecialDeviceDetailActivity)
}
