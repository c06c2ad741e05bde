/*
 * Once approvalLeave succeeds, the detail screen gets back the same RLeaveApproval it sent, so it
 * can update the request it shows without loading it again.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 请假详情、审批
 */
interface LeaveDetailContract {
    interface View : BaseView {
        fun approvalSuccess(r: RLeaveApproval)
    }

    interface Model : IModel {
        fun approvalLeave(r: RLeaveApproval): Observable<NetResponse<Any>>
    }
}
