/*
 * Builds a fragment-scoped Dagger graph for MaterialIntoFragment, combining MaterialIntoModule
 * with the bindings that AppComponent exports, and injects that fragment's fields.
 */
package com.zenvevel.material.di.component

import com.zenvevel.material.di.module.MaterialIntoModule
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(MaterialIntoModule::class), dependencies = arrayOf(AppComponent::class))
interface MaterialIntoComponent {
    fun inject(fragment: MaterialIntoFragment)
}
