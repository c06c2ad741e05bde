/*
 * Dagger module for the activity-scoped technical detail screen. It returns the constructor's
 * view, binds TechnicalDetailModel as the Model, and creates one video adapter and one file-list
 * adapter per scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.common.base.AdapterFileList
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.quality.mvp.contract.TechnicalDetailContract
import com.zenvevel.quality.mvp.model.TechnicalDetailModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class TechnicalDetailModule(private val view: TechnicalDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideTechnicalDetailView(): TechnicalDetailContract.View {
        return view
    }

    @ActivityScope
    @Provides
    fun provideTechnicalDetailModel(model: TechnicalDetailModel): TechnicalDetailContract.Model {
        return model
    }
    @ActivityScope
    @Provides
    fun adapterVideo(): AdapterVideo {
        // Uses the no-argument constructor, unlike the two reply modules, which pass true.
        return AdapterVideo()
    }

    @ActivityScope
    @Provides
    fun adapterFile(): AdapterFileList {
        return AdapterFileList()
    }
}
