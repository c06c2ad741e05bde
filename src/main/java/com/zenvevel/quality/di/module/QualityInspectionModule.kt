/*
 * Supplies the inspection list fragment's view, model and list adapter, each scoped to the
 * fragment component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.QualityInspectionContract
import com.zenvevel.quality.mvp.model.QualityInspectionModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterQualityInspection
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class QualityInspectionModule(private val view: QualityInspectionContract.View) {
    @FragmentScope
    @Provides
    fun provideQualityInspectionView(): QualityInspectionContract.View = view

    @FragmentScope
    @Provides
    fun provideQualityInspectionModel(model: QualityInspectionModel): QualityInspectionContract.Model = model

    /**
     * Scoped, so every injection from one component gets the same AdapterQualityInspection.
     */
    @FragmentScope
    @Provides
    fun provideAdapter(): AdapterQualityInspection = AdapterQualityInspection()
}
