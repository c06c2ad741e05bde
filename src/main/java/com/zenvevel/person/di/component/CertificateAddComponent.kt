/*
 * Dagger component for CertificateAddActivity, combining AppComponent's shared bindings with
 * CertificateAddModule's view and model at activity scope; inject fills the activity's injected
 * fields.
 */
package com.zenvevel.person.di.component

import com.zenvevel.person.di.module.CertificateAddModule
import com.zenvevel.person.mvp.ui.activity.CertificateAddActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CertificateAddModule::class), dependencies = arrayOf(AppComponent::class))
interface CertificateAddComponent {

    fun inject(activity: CertificateAddActivity)
}
