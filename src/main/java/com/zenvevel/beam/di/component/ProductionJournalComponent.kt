/*
 * Fragment-scoped graph joining ProductionJournalModule with AppComponent; inject fills a
 * ProductionJournalFragment's injected fields, which may take the unscoped journal pages that
 * module supplies.
 */
package com.zenvevel.beam.di.component

import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.beam.di.module.ProductionJournalModule
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(ProductionJournalModule::class), dependencies = arrayOf(AppComponent::class))
interface ProductionJournalComponent {
    fun inject(fragment: ProductionJournalFragment)
}
