/*
 * Dagger component that injects QRCodeListActivity, combining AppComponent's app-wide bindings
 * with QRCodeListModule's activity-scoped ones.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.QRCodeListModule
import com.zenvevel.safe.mvp.ui.activity.QRCodeListActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(QRCodeListModule::class), dependencies = arrayOf(AppComponent::class))
interface QRCodeListComponent {

    fun inject(activity: QRCodeListActivity)
}
