/*
 * Dagger component injecting ProcessFragment. It uses FragmentScope, so ProcessModule's scoped
 * bindings are single per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.ProcessModule
import com.zenvevel.quality.mvp.ui.fragment.ProcessFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(ProcessModule::class), dependencies = arrayOf(AppComponent::class))
interface ProcessComponent {
    fun inject(fragment: ProcessFragment)
}
