/*
 * Splits the capture screen into a paged list View and a Model with two calls: one queries
 * captures into a NetListExt, the other sends an RCaptureFk.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RCaptureFk
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 违规抓拍
 */
interface CaptureContract {
    interface View : BaseListView {
        fun updateData(data: NetListExt<CaptureE>)
        fun updateFineSuccessful()
    }

    interface Model : IModel {
        fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>>
        /**
         * The body type is Any, so callers can check only the NetResponse wrapper, not any
         * returned data.
         */
        fun fineSafeSmartCapture(r: RCaptureFk): Observable<NetResponse<Any>>
    }
}
