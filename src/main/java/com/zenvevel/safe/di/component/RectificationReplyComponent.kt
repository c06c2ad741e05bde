/*
 * Activity-scoped component for the rectification reply screen, injecting
 * RectificationReplyActivity from RectificationReplyModule and AppComponent.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.RectificationReplyModule
import com.zenvevel.safe.mvp.ui.activity.RectificationReplyActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(RectificationReplyModule::class), dependencies = arrayOf(AppComponent::class))
interface RectificationReplyComponent {
    fun inject(activity: RectificationReplyActivity)
}
