/*
 * Builds the activity-scoped Dagger graph for AddWarnActivity from AddWarnModule and the
 * application-wide AppComponent, then injects that activity's fields.
 */
package com.zenvevel.material.di.component

import com.zenvevel.material.di.module.AddWarnModule
import com.zenvevel.material.mvp.ui.activity.AddWarnActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(AddWarnModule::class), dependencies = arrayOf(AppComponent::class))
interface AddWarnComponent {
    fun inject(activity: AddWarnActivity)
}
