/*
 * Hands Dagger the view given at construction, binds MaterialIntoModel as the Model, and creates
 * one AdapterMaterialInto. All three are fragment-scoped, so one component hands the same adapter
 * to every injection point.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.mvp.model.MaterialIntoModel
import com.zenvevel.material.mvp.ui.adapter.AdapterMaterialInto
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class MaterialIntoModule(private val view: MaterialIntoContract.View) {
    @FragmentScope
    @Provides
    fun provideMaterialIntoView(): MaterialIntoContract.View = view

    @FragmentScope
    @Provides
    fun provideMaterialIntoModel(model: MaterialIntoModel): MaterialIntoContract.Model = model

    @FragmentScope
    @Provides
    fun adapter(): AdapterMaterialInto = AdapterMaterialInto()
}
