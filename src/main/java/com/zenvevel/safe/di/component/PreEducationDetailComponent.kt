/*
 * Dagger component for the pre-education detail screen, filling PreEducationDetailActivity from
 * PreEducationDetailModule and AppComponent, one scope per activity.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.PreEducationDetailModule
import com.zenvevel.safe.mvp.ui.activity.PreEducationDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PreEducationDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface PreEducationDetailComponent {
    fun inject(activity: PreEducationDetailActivity)
}
