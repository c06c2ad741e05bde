/*
 * Fragment-scoped bindings for the beam list: its view, its model bound to the contract type, and
 * a BeamAdapter built once per component, so every injection point in that scope shares one
 * adapter.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.beam.mvp.contract.BeamContract
import com.zenvevel.beam.mvp.model.BeamModel
import com.zenvevel.beam.mvp.ui.adapter.BeamAdapter
import dagger.Module
import dagger.Provides

@Module
class BeamModule(private val view: BeamContract.View) {

    @FragmentScope
    @Provides
    fun provideBeamView(): BeamContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideBeamModel(model: BeamModel): BeamContract.Model {
        return model
    }

    @FragmentScope
    @Provides
    fun provideBeamAdapter(): BeamAdapter {
        return BeamAdapter()
    }
}
