/*
 * Binds the process-add screen's view from the constructor and ProcessAddModel as its contract
 * Model, both scoped to the activity component.
 */
package com.zenvevel.quality.di.module

import com.zenvevel.quality.mvp.contract.ProcessAddContract
import com.zenvevel.quality.mvp.model.ProcessAddModel
import com.jess.arms.di.scope.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ProcessAddModule(private val view: ProcessAddContract.View) {
    @ActivityScope
    @Provides
    fun provideProcessAddView(): ProcessAddContract.View = view

    @ActivityScope
    @Provides
    fun provideProcessAddModel(model: ProcessAddModel): ProcessAddContract.Model = model
}
