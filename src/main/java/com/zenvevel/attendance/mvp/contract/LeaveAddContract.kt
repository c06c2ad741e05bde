/*
 * The form screen is told through submitSuccess after a save. The model files or updates a request
 * from the same RLeaveAdd, and LeaveAddPresenter picks between the two by leave_id.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 请假申请、修改
 */
interface LeaveAddContract {
    interface View : BaseView {
        fun submitSuccess()
    }

    interface Model : IModel {
        fun uploadWorkerLeave(r: RLeaveAdd): Observable<NetResponse<Any>>

        fun updateWorkerLeave(r: RLeaveAdd): Observable<NetResponse<Any>>
    }
}
