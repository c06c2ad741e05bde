/*
 * Fills AssessmentDetailActivity's injected fields from AssessmentDetailModule plus whatever
 * AppComponent exposes, one scoped graph per activity.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.AssessmentDetailModule
import com.zenvevel.safe.mvp.ui.activity.AssessmentDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(AssessmentDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface AssessmentDetailComponent {
    fun inject(activity: AssessmentDetailActivity)
}
