/*
 * Activity-scoped Dagger component that takes DetailsModule's bindings, builds them on top of the
 * app-wide AppComponent and injects them into DetailsActivity.
 */
package com.zenvevel.dynamic.di.component

import com.zenvevel.dynamic.di.module.DetailsModule
import com.zenvevel.dynamic.mvp.ui.activity.DetailsActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(DetailsModule::class), dependencies = arrayOf(AppComponent::class))
interface DetailsComponent {

    fun inject(activity: DetailsActivity)
}
