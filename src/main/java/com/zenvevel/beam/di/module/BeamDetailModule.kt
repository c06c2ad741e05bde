/*
 * Gives Dagger the detail screen's view, passed in at construction, and binds BeamDetailModel to
 * its contract type; both are activity-scoped, one instance per component.
 */
package com.zenvevel.beam.di.module

import com.jess.arms.di.scope.ActivityScope
import com.zenvevel.beam.mvp.contract.BeamDetailContract
import com.zenvevel.beam.mvp.model.BeamDetailModel
import dagger.Module
import dagger.Provides

@Module
class BeamDetailModule(private val view: BeamDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideBeamDetailView(): BeamDetailContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideBeamDetailModel(model: BeamDetailModel): BeamDetailContract.Model {
        return model
    }
}
