package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.request.RInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * The presenter calls the model by the safe module's name; the quality model maps it onto
 * QueryQualityDailyInspection.
 */
interface DailyInspectionDetailContract {
    interface View : BaseView {
        fun updateData(data: DailyInspectionE)
    }

    interface Model : IModel {
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    }
}
