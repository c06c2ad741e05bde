/*
 * Gives Dagger the monitor play screen's view, taken at construction, and binds MonitorPlayModel
 * to MonitorPlayContract.Model; both carry activity scope, so each component keeps a single
 * instance of each.
 */
package com.zenvevel.safe.di.module

import com.zenvevel.safe.mvp.contract.MonitorPlayContract
import com.zenvevel.safe.mvp.model.MonitorPlayModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class MonitorPlayModule(private val view: MonitorPlayContract.View) {
    @ActivityScope
    @Provides
    fun provideMonitorPlayView(): MonitorPlayContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideMonitorPlayModel(model: MonitorPlayModel): MonitorPlayContract.Model {
        return model
    }
}
