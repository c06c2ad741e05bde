/*
 * Defines the month plan calendar. The Model fetches a year's per-month plan summaries for a year
 * string as an Observable, and the View gets the list through setViewData.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.entity.ProgressRateRateMonthPlanSummary
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 月计划日历：一年十二个月，已有计划的月份带标记
 */
interface LogMonthCalendarContract {

    interface View : BaseView {
        fun setViewData(result: List<ProgressRateRateMonthPlanSummary>)
    }

    interface Model : IModel {
        fun queryProgressRateRateMonthPlanSummary(year: String): Observable<NetResponse<NetListExt<ProgressRateRateMonthPlanSummary>>>
    }
}
