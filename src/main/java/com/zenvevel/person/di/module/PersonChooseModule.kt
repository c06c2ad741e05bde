/*
 * Binds the person-choose view passed in by the activity and PersonChooseModel as the contract's
 * View and Model, and provides the unit-tree and search-result adapters, all activity-scoped.
 */
package com.zenvevel.person.di.module

import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.mvp.model.PersonChooseModel
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.mvp.ui.adapter.AdapterSearch
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PersonChooseModule(private val view: PersonChooseContract.View) {

    @ActivityScope
    @Provides
    fun providePersonChooseView(): PersonChooseContract.View = this.view

    @ActivityScope
    @Provides
    fun providePersonChooseModel(model: PersonChooseModel): PersonChooseContract.Model = model

    /**
     * Built with 2, where OrgChooseModule passes 1; both components share this adapter class.
     */
    @ActivityScope
    @Provides
    fun provideAdapterOrg(): AdapterOrg = AdapterOrg(2)

    @ActivityScope
    @Provides
    fun provideAdapterSearch(): AdapterSearch = AdapterSearch()
}
