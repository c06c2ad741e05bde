/*
 * Declares the rectification detail exchange: the model fetches the task and its replies with two
 * separate requests, and the view takes one RectificationE and the list of replies.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.RectificationDetailE
import com.zenvevel.quality.entity.RectificationE
import com.zenvevel.quality.request.RRectification
import com.zenvevel.quality.request.RRectificationDetailList
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * The presenter calls the model by the safe module's names; the quality model maps them onto
 * QueryQualityRectify and QueryQualityRectifyReply.
 */
interface RectificationDetailContract {
    interface View : BaseView {
        /**
         * Takes a single task although the model answers with NetListExt, so the caller picks the
         * task out of the list first.
         */
        fun updateDetail(data: RectificationE)
        fun updateReplyData(replies: List<RectificationDetailE>)
    }

    interface Model : IModel {
        fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>
        fun querySafeRectifyReply(r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>>
    }
}
