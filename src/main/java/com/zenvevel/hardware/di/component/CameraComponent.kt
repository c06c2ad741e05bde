/*
 * Fragment-scoped Dagger component, unlike the activity ones around it. It joins CameraModule to
 * AppComponent and injects into CameraFragment.
 */
package com.zenvevel.hardware.di.component

import com.zenvevel.hardware.di.module.CameraModule
import com.zenvevel.hardware.mvp.ui.fragment.CameraFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(CameraModule::class), dependencies = arrayOf(AppComponent::class))
interface CameraComponent {

    fun inject(fragment: CameraFragment)
}
