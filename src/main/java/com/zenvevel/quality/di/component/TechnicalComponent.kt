/*
 * Dagger component for TechnicalFragment that uses TechnicalModule and AppComponent under
 * FragmentScope, with one instance per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.TechnicalModule
import com.zenvevel.quality.mvp.ui.fragment.TechnicalFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(TechnicalModule::class), dependencies = arrayOf(AppComponent::class))
interface TechnicalComponent {
    fun inject(fragment: TechnicalFragment)
}
