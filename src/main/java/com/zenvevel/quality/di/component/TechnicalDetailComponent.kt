/*
 * Dagger component for TechnicalDetailActivity, combining TechnicalDetailModule with AppComponent
 * and keeping ActivityScope bindings once per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.TechnicalDetailModule
import com.zenvevel.quality.mvp.ui.activity.TechnicalDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(TechnicalDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface TechnicalDetailComponent {
    fun inject(activity: TechnicalDetailActivity)
}
