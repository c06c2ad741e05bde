/*
 * Loads a rectification detail in two queries: the task itself through the same list query the
 * rectification list uses, and its replies through a separate reply query.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.request.RRectification
import com.zenvevel.safe.request.RRectificationDetailList
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 整改详情
 */
interface RectificationDetailContract {
    interface View : BaseView {
        /**
         * Takes a single RectificationE although querySafeRectify returns a NetListExt of them.
         */
        fun updateDetail(data: RectificationE)
        fun updateReplyData(replies: List<RectificationDetailE>)
    }

    interface Model : IModel {
        fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>
        fun querySafeRectifyReply(r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>>
    }
}
