/*
 * Provides CaptureActivity's view, its model and its list adapter, each scoped to the activity
 * component.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.ui.adapter.AdapterCapture
import com.zenvevel.safe.mvp.contract.CaptureContract
import com.zenvevel.safe.mvp.model.CaptureModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CaptureModule(private val view: CaptureContract.View) {
    @ActivityScope
    @Provides
    fun provideCaptureView(): CaptureContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideCaptureModel(model: CaptureModel): CaptureContract.Model {
        return model
    }

    /**
     * Scoped, so one AdapterCapture instance is shared by every injection within the component.
     */
    @ActivityScope
    @Provides
    fun adapterCapture(): AdapterCapture {
        return AdapterCapture()
    }
}
