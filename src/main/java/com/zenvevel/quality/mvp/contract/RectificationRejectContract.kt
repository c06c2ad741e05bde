/*
 * Declares the rejection exchange: the model sends one denial of a rectification reply, and the
 * view only hears of success.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.request.RRectificationReject
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface RectificationRejectContract {
    interface View : BaseView {
        fun submitSuccessful()
    }

    interface Model : IModel {
        fun denyQualityRectifyReply(r: RRectificationReject): Observable<NetResponse<Any>>
    }
}
