/*
 * Activity-scoped model behind the leave form. Each method hands the RLeaveAdd straight to the
 * AttendApi Retrofit service from the repository manager and returns that service's Observable.
 */
package com.zenvevel.attendance.mvp.model

import com.zenvevel.attendance.AttendApi
import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.base.NetResponse
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class LeaveAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LeaveAddContract.Model {

    /**
     * Nothing is sent at this point; the request runs only when LeaveAddPresenter subscribes.
     */
    override fun uploadWorkerLeave(r: RLeaveAdd): Observable<NetResponse<Any>> =
        mRepositoryManager.obtainRetrofitService(AttendApi::class.java).uploadWorkerLeave(r)

    override fun updateWorkerLeave(r: RLeaveAdd): Observable<NetResponse<Any>> =
        mRepositoryManager.obtainRetrofitService(AttendApi::class.java).updateWorkerLeave(r)
}
