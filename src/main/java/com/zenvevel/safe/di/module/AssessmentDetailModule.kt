/*
 * Supplies the assessment detail screen with its view, its model bound to the contract, and an
 * attachment adapter.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.mvp.contract.AssessmentDetailContract
import com.zenvevel.safe.mvp.model.AssessmentDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class AssessmentDetailModule(private val view: AssessmentDetailContract.View) {
    @ActivityScope
    @Provides
    fun provideAssessmentDetailView(): AssessmentDetailContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideAssessmentDetailModel(model: AssessmentDetailModel): AssessmentDetailContract.Model {
        return model
    }

    /**
     * Unscoped and built with no argument, so each injection gets a fresh adapter.
     */
    @Provides
    fun adapterVideo(): AdapterVideo {
        return AdapterVideo()
    }
}
