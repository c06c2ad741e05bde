/*
 * Dagger component for RectificationConfirmActivity that combines RectificationConfirmModule with
 * AppComponent; ActivityScope bindings are made once per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.RectificationConfirmModule
import com.zenvevel.quality.mvp.ui.activity.RectificationConfirmActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationConfirmModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationConfirmComponent {
    fun inject(activity: RectificationConfirmActivity)
}
