/*
 * Each Model query takes the chosen time string and a page number and returns an Observable of one
 * page of month plans or daily reports, wrapped in NetResponse and NetListExt. The View extends
 * BaseListView and receives each page whole, still as a NetListExt, through setMonthData or
 * setLogData.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * One page of the production journal: month plans or daily reports of the chosen time.
 */
interface BeamJournalContract {
    interface View : BaseListView {
        fun setLogData(netListExt: NetListExt<BeamDailyProgress>)

        fun setMonthData(netListExt: NetListExt<BeamMonthlyPlan>)
    }

    interface Model : IModel {
        fun queryWisdomBeamMonthlyPlan(queryTime: String, page: Int): Observable<NetResponse<NetListExt<BeamMonthlyPlan>>>

        fun queryWisdomBeamDailyProgress(queryTime: String, page: Int): Observable<NetResponse<NetListExt<BeamDailyProgress>>>
    }
}
