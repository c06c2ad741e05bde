/*
 * Dagger component for QualityInspectionDetailActivity, drawing on QualityInspectionDetailModule
 * and AppComponent. Scoped bindings are single per component, but unscoped ones are not.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.QualityInspectionDetailModule
import com.zenvevel.quality.mvp.ui.activity.QualityInspectionDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(QualityInspectionDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface QualityInspectionDetailComponent {
    fun inject(activity: QualityInspectionDetailActivity)
}
