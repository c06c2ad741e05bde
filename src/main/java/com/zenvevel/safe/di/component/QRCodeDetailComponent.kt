/*
 * Dagger component that injects QRCodeDetailActivity, combining AppComponent's app-wide bindings
 * with QRCodeDetailModule's activity-scoped ones.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.QRCodeDetailModule
import com.zenvevel.safe.mvp.ui.activity.QRCodeDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(QRCodeDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface QRCodeDetailComponent {

    fun inject(activity: QRCodeDetailActivity)
}
