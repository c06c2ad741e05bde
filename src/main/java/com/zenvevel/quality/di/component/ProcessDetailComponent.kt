/*
 * Dagger component for ProcessDetailActivity that joins ProcessDetailModule with AppComponent,
 * holding ActivityScope bindings once per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.ProcessDetailModule
import com.zenvevel.quality.mvp.ui.activity.ProcessDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(ProcessDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface ProcessDetailComponent {
    fun inject(activity: ProcessDetailActivity)
}
