/*
 * Fragment-scoped component, the only one here, that injects PreEducationFragment from
 * PreEducationModule and AppComponent.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.PreEducationModule
import com.zenvevel.safe.mvp.ui.fragment.PreEducationFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(PreEducationModule::class), dependencies = arrayOf(AppComponent::class))
interface PreEducationComponent {
    fun inject(fragment: PreEducationFragment)
}
