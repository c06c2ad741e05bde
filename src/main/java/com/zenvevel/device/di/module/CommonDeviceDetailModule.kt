/*
 * Dagger module that gives the CommonDeviceDetail screen its view, its model typed as the contract
 * interface, and an AdapterOperatorDetail, all activity scoped so one component reuses each value.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.mvp.model.CommonDeviceDetailModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建CommonDeviceDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class CommonDeviceDetailModule(private val view: CommonDeviceDetailContract.View) {
        @ActivityScope
        @Provides
        fun provideCommonDeviceDetailView(): CommonDeviceDetailContract.View {
                return this.view
        }

        @ActivityScope
        @Provides
        fun provideCommonDeviceDetailModel(model: CommonDeviceDetailModel): CommonDeviceDetailContract.Model {
                return model
        }

        @ActivityScope
        @Provides
        fun provideAdapterOperatorDetail(): AdapterOperatorDetail {
                return AdapterOperatorDetail()
        }
}
