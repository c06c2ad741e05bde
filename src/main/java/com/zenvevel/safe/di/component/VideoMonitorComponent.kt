/*
 * Dagger component injecting VideoMonitorActivity through VideoMonitorModule and AppComponent,
 * scoped per activity.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.VideoMonitorModule
import com.zenvevel.safe.mvp.ui.activity.VideoMonitorActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(VideoMonitorModule::class), dependencies = arrayOf(AppComponent::class))
interface VideoMonitorComponent {
    fun inject(activity: VideoMonitorActivity)
}
