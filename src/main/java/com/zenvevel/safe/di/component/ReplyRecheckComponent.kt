/*
 * Dagger component that wires ReplyRecheckActivity from ReplyRecheckModule and the AppComponent
 * dependency.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.ReplyRecheckModule
import com.zenvevel.safe.mvp.ui.activity.ReplyRecheckActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(ReplyRecheckModule::class), dependencies = arrayOf(AppComponent::class))
interface ReplyRecheckComponent {
    fun inject(activity: ReplyRecheckActivity)
}
