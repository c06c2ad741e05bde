/*
 * Activity-scoped component for ReplyRectificationActivity, combining ReplyRectificationModule
 * with AppComponent's exposed objects to fill its fields.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.ReplyRectificationModule
import com.zenvevel.safe.mvp.ui.activity.ReplyRectificationActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(ReplyRectificationModule::class), dependencies = arrayOf(AppComponent::class))
interface ReplyRectificationComponent {
    fun inject(activity: ReplyRectificationActivity)
}
