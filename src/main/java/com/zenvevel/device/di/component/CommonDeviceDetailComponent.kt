/*
 * Activity-scoped Dagger graph for CommonDeviceDetailActivity, built from CommonDeviceDetailModule
 * on top of AppComponent; inject fills the activity's injected fields from that graph.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.CommonDeviceDetailModule
import com.zenvevel.device.mvp.ui.activity.CommonDeviceDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CommonDeviceDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface CommonDeviceDetailComponent {
    fun inject(activity: CommonDeviceDetailActivity)
}
