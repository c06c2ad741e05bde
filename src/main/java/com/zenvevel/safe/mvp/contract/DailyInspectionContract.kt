/*
 * Pairs a paged list View with a Model whose one query, keyed by RInspection, returns daily
 * inspections wrapped in NetListExt inside a NetResponse.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.request.RInspection
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 日常检查列表
 */
interface DailyInspectionContract {
    interface View : BaseListView {
        /**
         * Receives the whole NetListExt wrapper, not just the items.
         */
        fun updateData(data: NetListExt<DailyInspectionE>)
    }

    interface Model : IModel {
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    }
}
