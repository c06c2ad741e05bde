/*
 * Dagger component for QualityInspectionFragment. QualityInspectionModule's FragmentScope
 * bindings, including its adapter, are shared within one component.
 */
package com.zenvevel.quality.di.component

import com.zenvevel.quality.di.module.QualityInspectionModule
import com.zenvevel.quality.mvp.ui.fragment.QualityInspectionFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.FragmentScope
import dagger.Component

@FragmentScope
@Component(modules = arrayOf(QualityInspectionModule::class), dependencies = arrayOf(AppComponent::class))
interface QualityInspectionComponent {
    fun inject(fragment: QualityInspectionFragment)
}
