/*
 * Fragment-scoped model for the leave list, matching the scope of LeaveComponent and
 * LeavePresenter.
 */
package com.zenvevel.attendance.mvp.model

import com.zenvevel.attendance.AttendApi
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.mvp.contract.LeaveContract
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class LeaveModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LeaveContract.Model {

    /**
     * Passes the RLeave filter unchanged to AttendApi's Retrofit service; the request goes out
     * when LeavePresenter subscribes to the returned Observable.
     */
    override fun queryWorkerLeave(r: RLeave): Observable<NetResponse<NetListExt<LeaveE>>> =
        mRepositoryManager.obtainRetrofitService(AttendApi::class.java).queryWorkerLeave(r)
}
