/*
 * Gives Dagger the bridge chooser's view, handed in when the module is constructed, and binds
 * BeamBridgeSelectModel to its contract type; both are activity-scoped, so one component keeps a
 * single instance of each.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.BeamBridgeSelectContract
import com.zenvevel.beam.mvp.model.BeamBridgeSelectModel
import dagger.Module
import dagger.Provides

@Module
class BeamBridgeSelectModule(private val view: BeamBridgeSelectContract.View) {

    @ActivityScope
    @Provides
    fun provideBeamBridgeSelectView(): BeamBridgeSelectContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideBeamBridgeSelectModel(model: BeamBridgeSelectModel): BeamBridgeSelectContract.Model {
        return model
    }
}
