/*
 * Dagger module that gives the CommonDeviceAdd screen its view, its model typed as the contract
 * interface, and an AdapterOperator, all activity scoped so one component reuses each value.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.mvp.model.CommonDeviceAddModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperator
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建CommonDeviceAddModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class CommonDeviceAddModule(private val view: CommonDeviceAddContract.View) {
        @ActivityScope
        @Provides
        fun provideCommonDeviceAddView(): CommonDeviceAddContract.View {
                return this.view
        }

        @ActivityScope
        @Provides
        fun provideCommonDeviceAddModel(model: CommonDeviceAddModel): CommonDeviceAddContract.Model {
                return model
        }

        @ActivityScope
        @Provides
        fun provideAdapterOperator(): AdapterOperator {
                return AdapterOperator()
        }
}
