/*
 * Supplies MainActivity's graph: the view handed to the constructor and MainModel behind
 * MainContract.Model, each kept once for the activity's scope.
 */
package com.zenvevel.g360.di.module

import com.zenvevel.g360.mvp.contract.MainContract
import com.zenvevel.g360.mvp.model.MainModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MainModule(private val view: MainContract.View) {

    @ActivityScope
    @Provides
    fun provideMainView(): MainContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideMainModel(model: MainModel): MainContract.Model {
        return model
    }
}
