/*
 * Dagger component for the communication detail screen, whose inject call fills
 * CommunicationDetailActivity from CommunicationDetailModule and AppComponent.
 */
package com.zenvevel.safe.di.component

import com.zenvevel.safe.di.module.CommunicationDetailModule
import com.zenvevel.safe.mvp.ui.activity.CommunicationDetailActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.di.scope.ActivityScope
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(CommunicationDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface CommunicationDetailComponent {
    fun inject(activity: CommunicationDetailActivity)
}
