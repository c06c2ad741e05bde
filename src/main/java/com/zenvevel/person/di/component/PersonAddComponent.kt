/*
 * Dagger component for PersonAddActivity, built on AppComponent and PersonAddModule; inject hands
 * the activity its activity-scoped view and model bindings.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.PersonAddModule
import com.zenvevel.person.mvp.ui.activity.PersonAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PersonAddModule::class), dependencies = arrayOf(AppComponent::class))
interface PersonAddComponent {

    fun inject(activity: PersonAddActivity)
}
