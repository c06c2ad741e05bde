/*
 * Dagger component scoped to one SpecialDeviceAddActivity; SpecialDeviceAddModule and AppComponent
 * supply bindings, and inject fills that activity's injected fields.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.SpecialDeviceAddModule
import com.zenvevel.device.mvp.ui.activity.SpecialDeviceAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(SpecialDeviceAddModule::class), dependencies = arrayOf(AppComponent::class))
interface SpecialDeviceAddComponent {
    fun inject(activity: SpecialDeviceAddActivity)
}
