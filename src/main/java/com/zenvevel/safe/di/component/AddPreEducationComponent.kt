/*
 * Dagger component that injects AddPreEducationActivity, drawing on AddPreEducationModule and
 * AppComponent, with activity-scoped instances kept per component.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.AddPreEducationModule
import com.zenvevel.safe.mvp.ui.activity.AddPreEducationActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(AddPreEducationModule::class), dependencies = arrayOf(AppComponent::class))
interface AddPreEducationComponent {
    fun inject(activity: AddPreEducationActivity)
}
