/*
 * Declares the MVP pair for the 3D model screen. The Model fetches house units and house
 * summaries, each as an envelope around one page. The View gets one callback per query, and the
 * summary callback also carries the query type.
 */
package com.zenvevel.bim.mvp.contract

import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.bim.entity.QueryHouseUnitE
import com.zenvevel.bim.request.RQueryHouseHouseSummary
import com.zenvevel.bim.request.RQueryHouseUnit
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

/**
 * BIM 三维模型
 */
interface UnityContract {

    interface View : IView {
        /**
         * Receives the rows of queryHouseUnit as a MutableList.
         */
        fun setQueryHouseUnitSuc(data: MutableList<QueryHouseUnitE>)

        /** type is the query_type of the request that this list answers (2 a date range, 3 all time). */
        fun setQueryHouseHouseSummarySuc(data: MutableList<QueryHouseHouseSummaryE>, type: Int)
    }

    interface Model : IModel {
        fun queryHouseUnit(r: RQueryHouseUnit): Observable<NetResponse<NetListExt<QueryHouseUnitE>>>

        /**
         * One call serves both the date-range and the all-time summary, so the View needs the type
         * to tell the answers apart.
         */
        fun queryHouseHouseSummary(r: RQueryHouseHouseSummary): Observable<NetResponse<NetListExt<QueryHouseHouseSummaryE>>>
    }
}
