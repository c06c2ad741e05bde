/*
 * Declares the process inspection detail exchange: the model fetches one inspection and sends an
 * approval, and the view shows a single ProcessE and is told when the approval succeeded.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.request.RApprovalProcess
import com.zenvevel.quality.request.RProcessDetail
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ProcessDetailContract {
    interface View : BaseView {
        fun setData(entity: ProcessE)
        fun approvalSuccess()
    }

    interface Model : IModel {
        /**
         * The answer is a NetListExt even for one record, while setData takes a single ProcessE,
         * so the caller picks the entity out of the list.
         */
        fun queryQualityProcessInspectionInfo(r: RProcessDetail): Observable<NetResponse<NetListExt<ProcessE>>>
        fun approvalQualityProcessInspection(r: RApprovalProcess): Observable<NetResponse<Any>>
    }
}
