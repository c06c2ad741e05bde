/*
 * Dagger component for ProcessAddActivity, fed by ProcessAddModule and AppComponent; ActivityScope
 * bindings are single per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.ProcessAddModule
import com.zenvevel.quality.mvp.ui.activity.ProcessAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(ProcessAddModule::class), dependencies = arrayOf(AppComponent::class))
interface ProcessAddComponent {
    fun inject(activity: ProcessAddActivity)
}
