/*
 * Dagger module for the fragment-scoped camera list: it provides the view passed in, binds
 * CameraModel as the contract model and creates the list adapter.
 */
package com.zenvevel.hardware.di.module

import com.zenvevel.hardware.mvp.contract.CameraContract
import com.zenvevel.hardware.mvp.model.CameraModel
import com.zenvevel.hardware.mvp.ui.adapter.AdapterCamera
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class CameraModule(private val view: CameraContract.View) {

    @FragmentScope
    @Provides
    fun provideCameraView(): CameraContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideCameraModel(model: CameraModel): CameraContract.Model {
        return model
    }

    @FragmentScope
    @Provides
    fun provideAdapterCamera(): AdapterCamera {
        return AdapterCamera()
    }
}
