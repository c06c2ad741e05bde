/*
 * Fragment-scoped bindings for the production journal host: its view, given at construction, and
 * its model, bound from ProductionJournalModel to the contract type, each keep one instance per
 * component. The journal page provider has no scope, so Dagger calls newInstance afresh for every
 * field or parameter that asks for a BeamJournalFragment.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.zenvevel.beam.mvp.model.ProductionJournalModel
import com.zenvevel.beam.mvp.ui.fragment.BeamJournalFragment
import dagger.Module
import dagger.Provides

@Module
class ProductionJournalModule(private val view: ProductionJournalContract.View) {

    @FragmentScope
    @Provides
    fun provideProductionJournalView(): ProductionJournalContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideProductionJournalModel(model: ProductionJournalModel): ProductionJournalContract.Model {
        return model
    }

    /**
     * Unscoped, so the plan page and the progress page each get their own BeamJournalFragment.
     */
    @Provides
    fun provideBeamJournalFragment(): BeamJournalFragment {
        return BeamJournalFragment.newInstance()
    }
}
