/*
 * Gives one screen two submissions, a reply and a denial, each answered by an untyped NetResponse;
 * the View has a single success callback that serves both.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RRectificationReject
import com.zenvevel.safe.request.RRectificationReply
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 整改回复 / 驳回
 */
interface RectificationReplyContract {
    interface View : BaseView {
        fun submitSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeRectifyReply(r: RRectificationReply): Observable<NetResponse<Any>>
        fun denySafeRectifyReply(r: RRectificationReject): Observable<NetResponse<Any>>
    }
}
