/*
 * Declares the rectification confirmation exchange: the model uploads one reply, and the view only
 * hears when submission succeeded.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.request.RRectificationReply
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface RectificationConfirmContract {
    interface View : BaseView {
        fun submitSuccessful()
    }

    interface Model : IModel {
        fun uploadQualityRectifyReply(r: RRectificationReply): Observable<NetResponse<Any>>
    }
}
