/*
 * Activity-scoped Dagger component combining LeaveDetailModule with AppComponent's bindings;
 * LeaveDetailActivity builds it in setupActivityComponent and injects itself through inject.
 */
package com.zenvevel.attendance.di.component

import com.zenvevel.attendance.di.module.LeaveDetailModule
import com.zenvevel.attendance.mvp.ui.activity.LeaveDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LeaveDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface LeaveDetailComponent {

    fun inject(activity: LeaveDetailActivity)
}
