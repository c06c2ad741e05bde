/*
 * Dagger component for PartialChooseActivity, joining AppComponent's shared bindings with
 * PartialChooseModule's view and model; inject fills the activity's injected fields at activity
 * scope.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.PartialChooseModule
import com.zenvevel.person.mvp.ui.activity.PartialChooseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PartialChooseModule::class), dependencies = arrayOf(AppComponent::class))
interface PartialChooseComponent {

    fun inject(activity: PartialChooseActivity)
}
