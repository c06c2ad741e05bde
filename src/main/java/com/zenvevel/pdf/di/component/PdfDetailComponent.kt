/*
 * Dagger component for PdfDetailActivity, taking app-wide bindings from AppComponent and the view
 * and model from PdfDetailModule; inject fills the activity's injected fields.
 */
package com.zenvevel.pdf.di.component

import com.zenvevel.pdf.di.module.PdfDetailModule
import com.zenvevel.pdf.mvp.ui.activity.PdfDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(PdfDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface PdfDetailComponent {

    fun inject(activity: PdfDetailActivity)
}
