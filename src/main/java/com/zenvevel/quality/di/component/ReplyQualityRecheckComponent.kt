/*
 * Dagger component that injects ReplyQualityRecheckActivity using ReplyQualityRecheckModule and
 * AppComponent; ActivityScope bindings are one per component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.ReplyQualityRecheckModule
import com.zenvevel.quality.mvp.ui.activity.ReplyQualityRecheckActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(ReplyQualityRecheckModule::class), dependencies = arrayOf(AppComponent::class))
interface ReplyQualityRecheckComponent {
    fun inject(activity: ReplyQualityRecheckActivity)
}
