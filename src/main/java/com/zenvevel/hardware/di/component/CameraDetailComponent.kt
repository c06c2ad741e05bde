/*
 * Activity-scoped Dagger component that joins CameraDetailModule to AppComponent and injects the
 * resulting bindings into CameraDetailActivity for the camera detail screen.
 */
package com.zenvevel.hardware.di.component

import com.zenvevel.hardware.di.module.CameraDetailModule
import com.zenvevel.hardware.mvp.ui.activity.CameraDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CameraDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface CameraDetailComponent {

    fun inject(activity: CameraDetailActivity)
}
