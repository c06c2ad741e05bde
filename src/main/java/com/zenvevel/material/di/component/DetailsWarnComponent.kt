/*
 * Builds the activity-scoped Dagger graph for DetailsWarnActivity, combining DetailsWarnModule
 * with the bindings that AppComponent exports, and injects that activity's fields.
 */
package com.zenvevel.material.di.component

import com.zenvevel.material.di.module.DetailsWarnModule
import com.zenvevel.material.mvp.ui.activity.DetailsWarnActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DetailsWarnModule::class), dependencies = arrayOf(AppComponent::class))
interface DetailsWarnComponent {
    fun inject(activity: DetailsWarnActivity)
}
