/*
 * Declares the daily quality inspection detail exchange: the model runs the same query as the
 * list, but the view takes the unwrapped mutable list instead of NetListExt.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface QualityInspectionDetailContract {
    interface View : BaseView {
        fun updateData(data: MutableList<DailyQualityInspectionE>)
    }

    interface Model : IModel {
        fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>>
    }
}
