/*
 * Activity-scoped Dagger component that joins IncubationAddModule with AppComponent; its inject
 * fills the injected fields of IncubationRecordsActivity.
 */
package com.zenvevel.device.di.component

import com.zenvevel.device.di.module.IncubationAddModule
import com.zenvevel.device.mvp.ui.activity.IncubationRecordsActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(IncubationAddModule::class), dependencies = arrayOf(AppComponent::class))
interface IncubationAddComponent {
    fun inject(activity: IncubationRecordsActivity)
}
