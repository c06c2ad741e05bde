/*
 * Activity-scoped Dagger component that joins LeaveAddModule to AppComponent's bindings;
 * LeaveAddActivity builds it in setupActivityComponent and passes itself to inject.
 */
package com.zenvevel.attendance.di.component

import com.zenvevel.attendance.di.module.LeaveAddModule
import com.zenvevel.attendance.mvp.ui.activity.LeaveAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(LeaveAddModule::class), dependencies = arrayOf(AppComponent::class))
interface LeaveAddComponent {

    fun inject(activity: LeaveAddActivity)
}
