/*
 * Dagger module for the log main screen that supplies the view passed to its constructor and binds
 * LogMainModel as the Model in activity scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogMainContract
import com.zenvevel.log.mvp.model.LogMainModel
import com.zenvevel.log.mvp.ui.fragment.LogJournalFragment
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class LogMainModule(private val view: LogMainContract.View) {

    @ActivityScope
    @Provides
    fun provideLogMainView(): LogMainContract.View {
        return this.view
    }

    @ActivityScope
    @Provides
    fun provideLogMainModel(model: LogMainModel): LogMainContract.Model {
        return model
    }

    /**
     * This provider has no scope, so each injection point gets a fresh fragment from newInstance.
     */
    @Provides
    fun provideLogJournalFragment(): LogJournalFragment {
        return LogJournalFragment.newInstance()
    }

}
