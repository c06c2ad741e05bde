/*
 * Activity-scoped Dagger component that joins CameraAddModule to AppComponent and injects the
 * resulting bindings into CameraAddActivity.
 */
package com.zenvevel.hardware.di.component

import com.zenvevel.hardware.di.module.CameraAddModule
import com.zenvevel.hardware.mvp.ui.activity.CameraAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CameraAddModule::class), dependencies = arrayOf(AppComponent::class))
interface CameraAddComponent {

    fun inject(activity: CameraAddActivity)
}
