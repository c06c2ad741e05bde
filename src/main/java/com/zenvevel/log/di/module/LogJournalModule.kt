/*
 * Dagger module for the journal fragment that supplies the view passed to its constructor and
 * binds LogJournalModel as the contract's Model, both in fragment scope.
 */
package com.zenvevel.log.di.module

import com.zenvevel.log.mvp.contract.LogJournalContract
import com.zenvevel.log.mvp.model.LogJournalModel
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class LogJournalModule(private val view: LogJournalContract.View) {

    @FragmentScope
    @Provides
    fun provideLogJournalView(): LogJournalContract.View {
        return this.view
    }

    @FragmentScope
    @Provides
    fun provideLogJournalModel(model: LogJournalModel): LogJournalContract.Model {
        return model
    }
}
