/*
 * The Model asks, by year string, for one summary per month, returned as an Observable wrapped in
 * NetResponse and NetListExt; the View gets those summaries as a plain List through setViewData.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.WisdomBeamMonthlyPlanSummary
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * Month calendar: marks the months of a year that have plans.
 */
interface MonthBeamContract {
    interface View : BaseView {
        fun setViewData(result: List<WisdomBeamMonthlyPlanSummary>)
    }

    interface Model : IModel {
        fun queryWisdomBeamMonthlyPlanSummary(year: String): Observable<NetResponse<NetListExt<WisdomBeamMonthlyPlanSummary>>>
    }
}
