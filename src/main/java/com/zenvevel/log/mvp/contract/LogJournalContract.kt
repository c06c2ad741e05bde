/*
 * Defines the paged month plan and daily progress lists. Each Model query takes a time string and
 * a page number and emits one page wrapped in NetListExt. The View receives that page whole
 * through setDayListData or setMonthListData, and it also extends BaseListView.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.entity.ProgressRateRateDailyProgress
import com.zenvevel.log.entity.ProgressRateRateMonthPlan
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 月计划 / 日进度列表
 */
interface LogJournalContract {

    interface View : BaseListView {
        fun setDayListData(listExt: NetListExt<ProgressRateRateDailyProgress>)

        fun setMonthListData(netListExt: NetListExt<ProgressRateRateMonthPlan>)
    }

    interface Model : IModel {
        fun queryProgressRateRateDailyProgress(time: String, page: Int): Observable<NetResponse<NetListExt<ProgressRateRateDailyProgress>>>

        fun queryProgressRateRateMonthPlan(time: String, page: Int): Observable<NetResponse<NetListExt<ProgressRateRateMonthPlan>>>
    }
}
