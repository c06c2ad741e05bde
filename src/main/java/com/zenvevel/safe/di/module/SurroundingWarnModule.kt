/*
 * Supplies the surrounding warning screen's view, model and list adapter, each a single instance
 * per component under ActivityScope.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.contract.SurroundingWarnContract
import com.zenvevel.safe.mvp.model.SurroundingWarnModel
import com.zenvevel.safe.mvp.ui.adapter.AdapterSurroundingWarn
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class SurroundingWarnModule(private val view: SurroundingWarnContract.View) {

    @ActivityScope
    @Provides
    fun provideSurroundingWarnView(): SurroundingWarnContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideSurroundingWarnModel(model: SurroundingWarnModel): SurroundingWarnContract.Model {
        return model
    }

    @ActivityScope
    @Provides
    fun adapter(): AdapterSurroundingWarn {
        return AdapterSurroundingWarn()
    }
}
