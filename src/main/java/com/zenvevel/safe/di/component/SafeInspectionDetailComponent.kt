/*
 * Dagger component for the safety inspection detail screen, injecting SafeInspectionDetailActivity
 * from SafeInspectionDetailModule and AppComponent under activity scope.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.SafeInspectionDetailModule
import com.zenvevel.safe.mvp.ui.activity.SafeInspectionDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(SafeInspectionDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface SafeInspectionDetailComponent {
    fun inject(activity: SafeInspectionDetailActivity)
}
