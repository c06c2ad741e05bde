/*
 * Fragment-scoped Dagger component that joins LeaveModule to AppComponent; inject fills the
 * injected members of LeaveFragment, which live as long as this component.
 */
package com.zenvevel.attendance.di.component

import com.zenvevel.attendance.di.module.LeaveModule
import com.zenvevel.attendance.mvp.ui.fragment.LeaveFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(LeaveModule::class), dependencies = arrayOf(AppComponent::class))
interface LeaveComponent {

    fun inject(fragment: LeaveFragment)
}
