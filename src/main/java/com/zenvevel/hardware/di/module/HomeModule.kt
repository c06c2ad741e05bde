/*
 * Dagger module for the home screen: it returns the view given to its constructor and exposes
 * HomeModel as HomeContract.Model, each once per activity scope.
 */
package com.zenvevel.hardware.di.module

import com.zenvevel.hardware.mvp.contract.HomeContract
import com.zenvevel.hardware.mvp.model.HomeModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class HomeModule(private val view: HomeContract.View) {

    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model {
        return model
    }

}
