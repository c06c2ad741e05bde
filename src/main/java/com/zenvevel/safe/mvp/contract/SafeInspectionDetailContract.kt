/*
 * Queries daily inspections like the other inspection contracts, with an RInspection, but its View
 * takes every returned record as a plain list.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.request.RInspection
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 安全巡检详情
 */
interface SafeInspectionDetailContract {
    interface View : BaseView {
        /**
         * A bare list, so the NetListExt wrapper is unwrapped before this call.
         */
        fun updateData(data: List<DailyInspectionE>)
    }

    interface Model : IModel {
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    }
}
