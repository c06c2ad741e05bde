/*
 * Dagger component for PersonActivity, combining AppComponent with PersonModule's view and model;
 * inject fills the activity's fields at activity scope.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.PersonModule
import com.zenvevel.person.mvp.ui.activity.PersonActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PersonModule::class), dependencies = arrayOf(AppComponent::class))
interface PersonComponent {

    fun inject(activity: PersonActivity)
}
