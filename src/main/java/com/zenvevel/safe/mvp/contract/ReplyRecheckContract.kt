/*
 * Sends an RSafeDailyInspection update and reports success to the View; ReplyRectificationContract
 * declares the same Model call with a differently named callback.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RSafeDailyInspection
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 复查回复
 */
interface ReplyRecheckContract {
    interface View : BaseView {
        fun setUpdateReviewSuc()
    }

    interface Model : IModel {
        fun updateSafeDailyInspection(r: RSafeDailyInspection): Observable<NetResponse<Any>>
    }
}
