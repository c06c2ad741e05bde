/*
 * Builds a fragment-scoped Dagger graph for MaterialWarnFragment, combining MaterialWarnModule
 * with the bindings that AppComponent exports, and injects that fragment's fields.
 */
package com.zenvevel.material.di.component

import com.zenvevel.material.di.module.MaterialWarnModule
import com.zenvevel.material.mvp.ui.fragment.MaterialWarnFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(MaterialWarnModule::class), dependencies = arrayOf(AppComponent::class))
interface MaterialWarnComponent {
    fun inject(fragment: MaterialWarnFragment)
}
