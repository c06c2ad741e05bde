/*
 * The Model asks, for one month string, for a per-day summary list, returned as an Observable
 * wrapped in NetResponse and NetListExt; the View takes a mutable list of those summaries through
 * setCalendarData.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamDailyProgressMonthSummary
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * Day calendar: marks the days of a month that have daily reports.
 */
interface BeamCalendarContract {
    interface View : BaseView {
        fun setCalendarData(list: MutableList<BeamDailyProgressMonthSummary>)
    }

    interface Model : IModel {
        fun queryWisdomBeamDailyProgressMonthSummary(month: String): Observable<NetResponse<NetListExt<BeamDailyProgressMonthSummary>>>
    }
}
