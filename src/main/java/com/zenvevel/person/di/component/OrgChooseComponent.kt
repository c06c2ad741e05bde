/*
 * Dagger component for OrgChooseActivity, built from AppComponent and OrgChooseModule; inject
 * supplies the view, model and AdapterOrg bindings, scoped to the activity.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.OrgChooseModule
import com.zenvevel.person.mvp.ui.activity.OrgChooseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(OrgChooseModule::class), dependencies = arrayOf(AppComponent::class))
interface OrgChooseComponent {

    fun inject(activity: OrgChooseActivity)
}
