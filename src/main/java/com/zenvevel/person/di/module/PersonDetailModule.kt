/*
 * Binds the view passed in by PersonDetailActivity and the Dagger-built PersonDetailModel as the
 * contract's View and Model, plus the certificate list adapter, all activity-scoped.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.PersonDetailContract
import com.zenvevel.person.mvp.model.PersonDetailModel
import com.zenvevel.person.mvp.ui.adapter.AdapterCard
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PersonDetailModule(private val view: PersonDetailContract.View) {

    @ActivityScope
    @Provides
    fun providePersonDetailView(): PersonDetailContract.View = this.view

    @ActivityScope
    @Provides
    fun providePersonDetailModel(model: PersonDetailModel): PersonDetailContract.Model = model

    /**
     * One certificate adapter per component, so every injection point in the activity gets this
     * same instance.
     */
    @ActivityScope
    @Provides
    fun provideAdapterCard(): AdapterCard = AdapterCard()
}
