/*
 * Declares the MVP pair for the bridge-unit map screen. The Model fetches units and progress
 * summaries, each wrapped in the server envelope around one page. The View receives the list of
 * units.
 */
package com.zenvevel.bim.mvp.contract

import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.bim.request.RQueryProgress
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.request.RBridgeUnit
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

/**
 * 桥梁单位工程地图
 */
interface HomeContract {

    interface View : IView {
        /**
         * Takes a MutableList, the shape that NetListExtFunc produces from a page.
         */
        fun updateUnit(data: MutableList<BridgeUnitE>)
    }

    interface Model : IModel {
        fun queryProjectInfoBridgeUnit(r: RBridgeUnit): Observable<NetResponse<NetListExt<BridgeUnitE>>>

        /**
         * Has the same envelope-and-page shape as queryProjectInfoBridgeUnit, but its rows are
         * progress summaries grouped by work site.
         */
        fun queryProgressRateSummary(r: RQueryProgress): Observable<NetResponse<NetListExt<ProgressParentE>>>
    }
}
