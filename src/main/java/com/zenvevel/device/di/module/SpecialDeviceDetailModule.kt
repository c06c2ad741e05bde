/*
 * Dagger module for the SpecialDeviceDetail screen. It supplies the view passed in at
 * construction, the model under its contract interface, and an AdapterOperatorDetail, each cached
 * for the life of the activity-scoped component.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.SpecialDeviceDetailContract
import com.zenvevel.device.mvp.model.SpecialDeviceDetailModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperatorDetail
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建SpecialDeviceDetailModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class SpecialDeviceDetailModule(private val view: SpecialDeviceDetailContract.View) {
        @ActivityScope
        @Provides
        fun provideSpecialDeviceDetailView(): SpecialDeviceDetailContract.View {
                return this.view
        }

        @ActivityScope
        @Provides
        fun provideSpecialDeviceDetailModel(model: SpecialDeviceDetailModel): SpecialDeviceDetailContract.Model {
                return model
        }

        /**
         * Because of the scope, Dagger calls this at most once per component, so every injection
         * point in that component shares one AdapterOperatorDetail.
         */
        @ActivityScope
        @Provides
        fun provideAdapterOperatorDetail(): AdapterOperatorDetail {
                return AdapterOperatorDetail()
        }
}
