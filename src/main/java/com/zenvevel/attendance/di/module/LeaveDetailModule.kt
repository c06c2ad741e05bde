/*
 * Dagger module that holds the LeaveDetailActivity it is built with as the contract View and binds
 * LeaveDetailModel to the Model, which is what LeaveDetailPresenter's constructor asks for.
 */
package com.zenvevel.attendance.di.module

import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.mvp.model.LeaveDetailModel
import com.jess.arms.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class LeaveDetailModule(private val view: LeaveDetailContract.View) {

    @ActivityScope
    @Provides
    fun provideView(): LeaveDetailContract.View = this.view

    @ActivityScope
    @Provides
    fun provideModel(model: LeaveDetailModel): LeaveDetailContract.Model = model
}
