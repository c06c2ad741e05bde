/*
 * Dagger module for the IncubationAdd screen. It supplies the view passed to the constructor, the
 * model under its contract interface, and the same AdapterOperatorDetail type the detail modules
 * use, each activity scoped.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.mvp.model.IncubationAddModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建IncubationAddModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class IncubationAddModule(private val view: IncubationAddContract.View) {
        @ActivityScope
        @Provides
        fun provideIncubationAddView(): IncubationAddContract.View {
                return this.view
        }

        @ActivityScope
        @Provides
        fun provideIncubationAddModel(model: IncubationAddModel): IncubationAddContract.Model {
                return model
        }

        @ActivityScope
        @Provides
        fun provideAdapterOperatorDetail(): AdapterOperatorDetail {
                return AdapterOperatorDetail()
        }
}
