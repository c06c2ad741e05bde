/*
 * Gives Dagger the rectification list screen's view, binds RectificationModel to the contract's
 * Model, and supplies the list adapter, all three under activity scope.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.contract.RectificationContract
import com.zenvevel.safe.mvp.model.RectificationModel
import com.zenvevel.safe.mvp.ui.adapter.AdapterRectification
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class RectificationModule(private val view: RectificationContract.View) {
    @ActivityScope
    @Provides
    fun provideRectificationView(): RectificationContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideRectificationModel(model: RectificationModel): RectificationContract.Model {
        return model
    }

    /**
     * Activity-scoped, so every injection of AdapterRectification within one component returns
     * this same instance.
     */
    @ActivityScope
    @Provides
    fun adapter(): AdapterRectification {
        return AdapterRectification()
    }
}
