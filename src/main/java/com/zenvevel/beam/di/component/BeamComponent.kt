/*
 * Fragment-scoped Dagger component built from BeamModule and AppComponent, whose inject fills the
 * injected members of BeamFragment.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.beam.di.module.BeamModule
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(BeamModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamComponent {
    fun inject(fragment: BeamFragment)
}
