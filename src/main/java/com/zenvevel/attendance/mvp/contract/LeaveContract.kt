/*
 * The model's query returns LeaveE rows in a NetListExt inside a NetResponse, and the view takes
 * that NetListExt through update; loadListError comes from BaseListView.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 请假列表
 */
interface LeaveContract {
    interface View : BaseListView {
        fun update(data: NetListExt<LeaveE>)
    }

    interface Model : IModel {
        fun queryWorkerLeave(r: RLeave): Observable<NetResponse<NetListExt<LeaveE>>>
    }
}
