/*
 * Gives Dagger the home screen's view, passed in at construction, and binds HomeModel to
 * HomeContract.Model; both are activity-scoped, so one component reuses one instance of each.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.contract.HomeContract
import com.zenvevel.safe.mvp.model.HomeModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class HomeModule(private val view: HomeContract.View) {
    @ActivityScope
    @Provides
    fun provideHomeView(): HomeContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideHomeModel(model: HomeModel): HomeContract.Model {
        return model
    }
}
