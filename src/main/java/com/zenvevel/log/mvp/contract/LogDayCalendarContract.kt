/*
 * Defines the daily progress calendar. The Model fetches one month's per-day summaries for a time
 * string as an Observable, and the View receives the result list through setCalendarData to mark
 * the days that have reports.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.entity.ProgressRateRateDailyProgressMonthSummary
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 日进度日历：一个月的每一天，已有日报的日子带标记
 */
interface LogDayCalendarContract {

    interface View : BaseView {
        fun setCalendarData(result: List<ProgressRateRateDailyProgressMonthSummary>)
    }

    interface Model : IModel {
        fun queryProgressRateRateDailyProgressMonthSummary(time: String): Observable<NetResponse<NetListExt<ProgressRateRateDailyProgressMonthSummary>>>
    }
}
