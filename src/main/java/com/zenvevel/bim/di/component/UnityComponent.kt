/*
 * Activity-scoped graph combining UnityModule with AppComponent; inject fills a UnityActivity's
 * injected fields, which stay unset until this call runs.
 */
package com.zenvevel.bim.di.component

import com.zenvevel.bim.di.module.UnityModule
import com.zenvevel.bim.mvp.ui.activity.UnityActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(UnityModule::class), dependencies = arrayOf(AppComponent::class))
interface UnityComponent {

    fun inject(activity: UnityActivity)
}
