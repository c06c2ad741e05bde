/*
 * Dagger component for PersonDetailActivity, built from AppComponent and PersonDetailModule;
 * inject supplies the view, model and certificate AdapterCard, one of each per component.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.PersonDetailModule
import com.zenvevel.person.mvp.ui.activity.PersonDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PersonDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface PersonDetailComponent {

    fun inject(activity: PersonDetailActivity)
}
