/*
 * Dagger component with fragment scope for CommonDeviceFragment; CommonDeviceModule and
 * AppComponent supply its bindings, and inject fills the fragment's injected fields.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.CommonDeviceModule
import com.zenvevel.device.mvp.ui.fragment.CommonDeviceFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(CommonDeviceModule::class), dependencies = arrayOf(AppComponent::class))
interface CommonDeviceComponent {
    fun inject(fragment: CommonDeviceFragment)
}
