/*
 * Gives Dagger the journal page's view, passed in at construction, and binds BeamJournalModel to
 * its contract type; both are fragment-scoped, so one component keeps a single instance of each.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.beam.mvp.model.BeamJournalModel
import dagger.Module
import dagger.Provides

@Module
class BeamJournalModule(private val view: BeamJournalContract.View) {

    @FragmentScope
    @Provides
    fun provideBeamJournalView(): BeamJournalContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideBeamJournalModel(model: BeamJournalModel): BeamJournalContract.Model {
        return model
    }
}
