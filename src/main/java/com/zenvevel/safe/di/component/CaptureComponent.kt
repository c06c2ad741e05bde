/*
 * Activity-scoped component that wires CaptureActivity from CaptureModule and the app-wide
 * AppComponent dependency.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.CaptureModule
import com.zenvevel.safe.mvp.ui.activity.CaptureActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CaptureModule::class), dependencies = arrayOf(AppComponent::class))
interface CaptureComponent {
    fun inject(activity: CaptureActivity)
}
