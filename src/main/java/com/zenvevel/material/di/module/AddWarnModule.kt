/*
 * Serves as the Dagger module for the usage statistics form. It hands out the view given at
 * construction and binds AddWarnModel as the Model, each once per activity scope.
 */
package com.zenvevel.material.di.module

import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.mvp.model.AddWarnModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class AddWarnModule(private val view: AddWarnContract.View) {
    @ActivityScope
    @Provides
    fun provideAddWarnView(): AddWarnContract.View = view

    @ActivityScope
    @Provides
    fun provideAddWarnModel(model: AddWarnModel): AddWarnContract.Model = model
}
