/*
 * Dagger component for the person module's HomeActivity; built from PersonChooseModule, it gives
 * the activity the person-choose view, model, AdapterOrg and AdapterSearch bindings.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.PersonChooseModule
import com.zenvevel.person.mvp.ui.activity.HomeActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PersonChooseModule::class), dependencies = arrayOf(AppComponent::class))
interface HomeComponent {

    fun inject(activity: HomeActivity)
}
