/*
 * Dagger module for the leave list: it supplies the fragment passed in as the View and LeaveModel
 * as the Model.
 */
package com.zenvevel.attendance.di.module

import com.zenvevel.attendance.mvp.contract.LeaveContract
import com.zenvevel.attendance.mvp.model.LeaveModel
import com.zenvevel.attendance.mvp.ui.adapter.AdapterLeave
import com.jess.arms.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class LeaveModule(private val view: LeaveContract.View) {

    @FragmentScope
    @Provides
    fun provideLeaveView(): LeaveContract.View = this.view

    @FragmentScope
    @Provides
    fun provideLeaveModel(model: LeaveModel): LeaveContract.Model = model

    /**
     * Being scoped, this creates one AdapterLeave per component, and every request within that
     * component gets the same instance.
     */
    @FragmentScope
    @Provides
    fun adapter(): AdapterLeave = AdapterLeave()
}
