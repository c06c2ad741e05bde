/*
 * Dagger module that keeps the LeaveAddActivity handed in as the contract View and binds
 * LeaveAddModel to the Model interface, so LeaveAddPresenter's constructor can be filled.
 */
package com.zenvevel.attendance.di.module

import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.mvp.model.LeaveAddModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class LeaveAddModule(private val view: LeaveAddContract.View) {

    @ActivityScope
    @Provides
    fun provideView(): LeaveAddContract.View = this.view

    @ActivityScope
    @Provides
    fun provideModel(model: LeaveAddModel): LeaveAddContract.Model = model
}
