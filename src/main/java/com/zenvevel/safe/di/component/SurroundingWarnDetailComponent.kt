/*
 * Activity-scoped component that fills SurroundingWarnDetailActivity's injected fields from
 * SurroundingWarnDetailModule and the AppComponent dependency.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.SurroundingWarnDetailModule
import com.zenvevel.safe.mvp.ui.activity.SurroundingWarnDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(SurroundingWarnDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface SurroundingWarnDetailComponent {
    fun inject(activity: SurroundingWarnDetailActivity)
}
