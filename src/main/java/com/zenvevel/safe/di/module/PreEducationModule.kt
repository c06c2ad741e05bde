/*
 * Binds the pre-education list's view, model and adapter for Dagger under fragment scope, unlike
 * the activity-scoped modules beside it, so one fragment component reuses one instance of each.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.ui.adapter.AdapterPreEducation
import com.jess.arms.di.scope.FragmentScope
import com.zenvevel.safe.mvp.contract.PreEducationContract
import com.zenvevel.safe.mvp.model.PreEducationModel
import dagger.Module
import dagger.Provides

@Module
class PreEducationModule(private val view: PreEducationContract.View) {
    @FragmentScope
    @Provides
    fun providePreEducationView(): PreEducationContract.View {
        return this.view
    }

    /**
     * PreEducationModel is constructed by Dagger and handed out as the contract interface.
     */
    @FragmentScope
    @Provides
    fun providePreEducationModel(model: PreEducationModel): PreEducationContract.Model {
        return model
    }

    @FragmentScope
    @Provides
    fun adapterPreEducation(): AdapterPreEducation {
        return AdapterPreEducation()
    }
}
