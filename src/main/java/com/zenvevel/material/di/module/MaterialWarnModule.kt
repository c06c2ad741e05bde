/*
 * Hands Dagger the view given at construction, binds MaterialWarnModel as the Model, and creates
 * one AdapterMaterialWarn. All three are fragment-scoped, so one component hands the same adapter
 * to every injection point.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.mvp.model.MaterialWarnModel
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialWarn
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class MaterialWarnModule(private val view: MaterialWarnContract.View) {
    @FragmentScope
    @Provides
    fun provideMaterialWarnView(): MaterialWarnContract.View = view

    @FragmentScope
    @Provides
    fun provideMaterialWarnModel(model: MaterialWarnModel): MaterialWarnContract.Model = model

    @FragmentScope
    @Provides
    fun adapter(): AdapterMaterialWarn = AdapterMaterialWarn()
}
