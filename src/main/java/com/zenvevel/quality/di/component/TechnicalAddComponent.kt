/*
 * Dagger component injecting TechnicalAddActivity from TechnicalAddModule and AppComponent, with
 * ActivityScope bindings single per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.TechnicalAddModule
import com.zenvevel.quality.mvp.ui.activity.TechnicalAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(TechnicalAddModule::class), dependencies = arrayOf(AppComponent::class))
interface TechnicalAddComponent {
    fun inject(activity: TechnicalAddActivity)
}
