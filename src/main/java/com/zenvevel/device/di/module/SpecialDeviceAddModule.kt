/*
 * Dagger module for the SpecialDeviceAdd screen, shaped like CommonDeviceAddModule: the view from
 * the constructor, the model under its contract, and an AdapterOperator, each activity scoped.
 */
package com.zenvevel.device.di.module

import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.mvp.model.SpecialDeviceAddModel
import com.zenvevel.device.mvp.ui.adapter.AdapterOperator
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
//构建SpecialDeviceAddModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
class SpecialDeviceAddModule(private val view: SpecialDeviceAddContract.View) {
        /**
         * The view has to be handed in when the module is built, since Dagger cannot create the
         * screen itself; the same instance goes to every requester.
         */
        @ActivityScope
        @Provides
        fun provideSpecialDeviceAddView(): SpecialDeviceAddContract.View {
                return this.view
        }

        @ActivityScope
        @Provides
        fun provideSpecialDeviceAddModel(model: SpecialDeviceAddModel): SpecialDeviceAddContract.Model {
                return model
        }

        @ActivityScope
        @Provides
        fun provideAdapterOperator(): AdapterOperator {
                return AdapterOperator()
        }
}
