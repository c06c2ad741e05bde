/*
 * Builds a fragment-scoped graph from BeamJournalModule and the shared AppComponent; inject fills
 * a BeamJournalFragment's injected fields before it uses them.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.beam.di.module.BeamJournalModule
import com.zenvevel.beam.mvp.ui.fragment.BeamJournalFragment
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(BeamJournalModule::class), dependencies = arrayOf(AppComponent::class))
interface BeamJournalComponent {
    fun inject(fragment: BeamJournalFragment)
}
