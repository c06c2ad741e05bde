/*
 * Wires SurroundingWarnActivity from SurroundingWarnModule and AppComponent, holding scoped
 * instances for one activity.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.SurroundingWarnModule
import com.zenvevel.safe.mvp.ui.activity.SurroundingWarnActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(SurroundingWarnModule::class), dependencies = arrayOf(AppComponent::class))
interface SurroundingWarnComponent {
    fun inject(activity: SurroundingWarnActivity)
}
