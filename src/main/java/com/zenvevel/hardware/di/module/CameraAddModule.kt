/*
 * Dagger module for the camera-add screen: it supplies the view handed in at construction and
 * binds CameraAddModel to its contract interface, each once per activity scope.
 */
package com.zenvevel.hardware.di.module

import com.zenvevel.hardware.mvp.contract.CameraAddContract
import com.zenvevel.hardware.mvp.model.CameraAddModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class CameraAddModule(private val view: CameraAddContract.View) {

    @ActivityScope
    @Provides
    fun provideCameraAddView(): CameraAddContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideCameraAddModel(model: CameraAddModel): CameraAddContract.Model {
        return model
    }

}
