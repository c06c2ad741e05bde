/*
 * Provides the add-pre-education screen's view, its model and an attachment adapter, all held once
 * per activity component.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.AddPreEducationContract
import com.zenvevel.safe.mvp.model.AddPreEducationModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class AddPreEducationModule(private val view: AddPreEducationContract.View) {
    @ActivityScope
    @Provides
    fun provideAddPreEducationView(): AddPreEducationContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideAddPreEducationModel(model: AddPreEducationModel): AddPreEducationContract.Model {
        return model
    }

    /**
     * This provider is scoped, unlike the unscoped adapter providers in the other modules, so
     * every injection within one component receives the same adapter instance.
     */
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo(true)
    }
}
