/*
 * Supplies the beam home's view and model as activity-scoped bindings, the model being bound from
 * BeamMainModel to its contract type, plus the two tab fragments. The view given at construction
 * is returned as the same object on every call, while the fragment providers carry no scope, so
 * each request for a fragment runs newInstance again and yields a separate fragment.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.BeamMainContract
import com.zenvevel.beam.mvp.model.BeamMainModel
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import dagger.Module
import dagger.Provides

@Module
class BeamMainModule(private val view: BeamMainContract.View) {

    @ActivityScope
    @Provides
    fun provideBeamMainView(): BeamMainContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideBeamMainModel(model: BeamMainModel): BeamMainContract.Model {
        return model
    }

    /**
     * Unscoped: the home's two tabs, made once each by the injection.
     */
    @Provides
    fun provideBeamFragment(): BeamFragment {
        return BeamFragment.newInstance()
    }

    @Provides
    fun provideProductionJournalFragment(): ProductionJournalFragment {
        return ProductionJournalFragment.newInstance()
    }
}
