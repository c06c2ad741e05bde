/*
 * Pairs the usage list screen with its data calls. Three queries feed the rows and the two filter
 * option lists, and a delete reports back through onSuccessful instead of returning data. The View
 * extends BaseListView for paging.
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

/** 用量统计 list by warning level, with its filters and delete. */
interface MaterialWarnContract {
    interface View : BaseListView {
        fun setQueryMaterialManagementUsageStatisticsSuc(listExt: NetListExt<MaterialStatisticE>)
        fun setQueryMaterialManagementMaterialInformationNameSelectSuc(list: List<QueryMaterialNameE>)
        fun setQueryMaterialManagementMaterialInformationSpecSelectSuc(list: List<QueryMaterialSpecE>)
        /** A record was deleted. */
        fun onSuccessful()
    }

    interface Model : IModel {
        /**
         * Shares its request type with DetailsWarnContract, whose presenter fills only the id.
         */
        fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>>
        fun queryMaterialManagementMaterialInformationNameSelect(r: RQueryMaterialName): Observable<NetResponse<NetListExt<QueryMaterialNameE>>>
        fun queryMaterialManagementMaterialInformationSpecSelect(r: RQueryMaterialSpec): Observable<NetResponse<NetListExt<QueryMaterialSpecE>>>
        /**
         * The body is untyped; the View only learns that the delete succeeded.
         */
        fun delMaterialManagementUsageStatistics(r: RDeleteMaterialStatistics): Observable<NetResponse<Any>>
    }
}
