/*
 * Builds the activity-scoped Dagger graph for AddIntoActivity from AddIntoModule and the
 * application-wide AppComponent, then injects that activity's fields.
 */
package com.zenvevel.material.di.component

import com.zenvevel.material.di.module.AddIntoModule
import com.zenvevel.material.mvp.ui.activity.AddIntoActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(AddIntoModule::class), dependencies = arrayOf(AppComponent::class))
interface AddIntoComponent {
    fun inject(activity: AddIntoActivity)
}
