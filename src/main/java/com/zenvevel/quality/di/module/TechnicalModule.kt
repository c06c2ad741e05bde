/*
 * Supplies a fragment's Dagger graph: the technical list view passed in, its model bound to the
 * contract, and one AdapterTechnical, each kept once per fragment scope rather than activity
 * scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.TechnicalContract
import com.zenvevel.quality.mvp.model.TechnicalModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterTechnical
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class TechnicalModule(private val view: TechnicalContract.View) {
    @FragmentScope
    @Provides
    fun provideTechnicalView(): TechnicalContract.View = view

    @FragmentScope
    @Provides
    fun provideTechnicalModel(model: TechnicalModel): TechnicalContract.Model = model

    @FragmentScope
    @Provides
    fun provideAdapter(): AdapterTechnical = AdapterTechnical()
}
