/*
 * Dagger module for a fragment-scoped process screen. It hands out the view passed to its
 * constructor as ProcessContract.View, binds the injected ProcessModel as ProcessContract.Model,
 * and creates one AdapterProcess per fragment scope.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.mvp.model.ProcessModel
import com.zenvevel.quality.mvp.ui.adapter.AdapterProcess
import com.jess.arms.di.scope.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class ProcessModule(private val view: ProcessContract.View) {
    @FragmentScope
    @Provides
    fun provideProcessView(): ProcessContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideProcessModel(model: ProcessModel): ProcessContract.Model {
        return model
    }

    @FragmentScope
    @Provides
    fun provideAdapter(): AdapterProcess {
        return AdapterProcess()
    }
}
