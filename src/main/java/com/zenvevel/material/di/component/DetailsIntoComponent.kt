/*
 * Builds the activity-scoped Dagger graph for DetailsIntoActivity, combining DetailsIntoModule
 * with the bindings that AppComponent exports, and injects that activity's fields.
 */
package com.zenvevel.material.di.component

import com.zenvevel.material.di.module.DetailsIntoModule
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DetailsIntoModule::class), dependencies = arrayOf(AppComponent::class))
interface DetailsIntoComponent {
    fun inject(activity: DetailsIntoActivity)
}
