/*
 * Activity-scoped Dagger component that joins SearchModule to AppComponent and fills
 * SearchActivity's @Inject fields from those bindings.
 */
package com.zenvevel.dynamic.di.component

import com.zenvevel.dynamic.di.module.SearchModule
import com.zenvevel.dynamic.mvp.ui.activity.SearchActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(SearchModule::class), dependencies = arrayOf(AppComponent::class))
interface SearchComponent {

    fun inject(activity: SearchActivity)
}
