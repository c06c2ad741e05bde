/*
 * Defines the usage statistics form. The Model serves four lookups (organs, material information,
 * supply units and warning levels), one upload and one update, each as an Observable of
 * NetResponse. The View has a matching success callback for every one of these six calls.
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

/** 用量统计 form: add or edit, with the warning level worked out by the server. */
interface AddWarnContract {
    interface View : BaseView {
        fun setQueryOrganSuc(list: List<QueryOrganE>)
        fun setQueryMaterialInformationSuc(list: List<QueryMaterialInformationE>)
        fun setQueryMaterialSupplyUnitSuc(list: List<QuerySupplyUnitE>)
        fun setQueryMaterialWarningSuc(list: List<QueryMaterialWarningE>)
        fun setUploadMaterialManagementUsageStatisticsSuc()
        fun setUpdateMaterialManagementUsageStatisticsSuc()
    }

    interface Model : IModel {
        fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>
        fun queryMaterialInformation(r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>>
        fun queryMaterialSupplyUnit(r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>>
        /**
         * Warning levels come back as a list of QueryMaterialWarningE and are handed to the View
         * through setQueryMaterialWarningSuc.
         */
        fun queryMaterialWarning(r: RQueryMaterialWarning): Observable<NetResponse<NetListExt<QueryMaterialWarningE>>>
        /**
         * Upload creates a new record and update changes an existing one, each with its own
         * request type and its own View callback.
         */
        fun uploadMaterialManagementUsageStatistics(r: RUploadMaterialStatistics): Observable<NetResponse<Any>>
        fun updateMaterialManagementUsageStatistics(r: RUpdateMaterialStatistics): Observable<NetResponse<Any>>
    }
}
