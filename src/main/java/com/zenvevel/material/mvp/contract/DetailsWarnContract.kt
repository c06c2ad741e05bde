/*
 * Declares the detail screen for one usage record: the Model fetches by request and returns a
 * wrapped list, and the View gets the single record to show.
 */
package com.zenvevel.material.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** 用量详情: the record it is given, or the one loaded by its id. */
interface DetailsWarnContract {
    interface View : BaseView {
        /**
         * DetailsWarnPresenter passes the first loaded item here and skips the call when the list
         * is empty.
         */
        fun updateDetail(detail: MaterialStatisticE)
    }

    interface Model : IModel {
        fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>>
    }
}
