package com.zenvevel.attendance.mvp.model

import com.zenvevel.attendance.AttendApi
import com.zenvevel.attendance.mvp.contract.LeaveDetailContract
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.common.base.NetResponse
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class LeaveDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LeaveDetailContract.Model {

    /**
     * Activity-scoped model for the detail screen: it passes the RLeaveApproval on to AttendApi
     * and returns the Observable unsubscribed, so the call happens when LeaveDetailPresenter
     * subscribes.
     */
    override fun approvalLeave(r: RLeaveApproval): Observable<NetResponse<Any>> =
        mRepositoryManager.obtainRetrofitService(AttendApi::class.java).approvalLeave(r)
}
