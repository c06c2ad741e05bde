/*
 * Supplies only the surrounding warning detail screen's view and model, with no adapter, each a
 * single instance per component under ActivityScope.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.contract.SurroundingWarnDetailContract
import com.zenvevel.safe.mvp.model.SurroundingWarnDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SurroundingWarnDetailModule(private val view: SurroundingWarnDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideSurroundingWarnDetailView(): SurroundingWarnDetailContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideSurroundingWarnDetailModel(model: SurroundingWarnDetailModel): SurroundingWarnDetailContract.Model {
        return model
    }
}
