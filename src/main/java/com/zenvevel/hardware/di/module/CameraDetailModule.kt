/*
 * Dagger module for the camera-detail screen, scoped to the activity: it returns the constructor's
 * view as is and exposes the CameraDetailModel that Dagger supplies as CameraDetailContract.Model.
 */
package com.zenvevel.hardware.di.module

import com.zenvevel.hardware.mvp.contract.CameraDetailContract
import com.zenvevel.hardware.mvp.model.CameraDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class CameraDetailModule(private val view: CameraDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideCameraDetailView(): CameraDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideCameraDetailModel(model: CameraDetailModel): CameraDetailContract.Model {
        return model
    }

}
