/*
 * Serves as the Dagger module for the material entry form. It hands out the view given at
 * construction and binds AddIntoModel as the Model, each once per activity scope.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.mvp.model.AddIntoModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class AddIntoModule(private val view: AddIntoContract.View) {
    @ActivityScope
    @Provides
    fun provideAddIntoView(): AddIntoContract.View = view

    @ActivityScope
    @Provides
    fun provideAddIntoModel(model: AddIntoModel): AddIntoContract.Model = model
}
