/*
 * Defines the material entry form. The Model loads material information and supply units for the
 * pickers and either uploads a new record or updates an existing one, each call returning an
 * Observable of NetResponse. The View has one success callback for each of these four calls.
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

/** 物资进场 form: add or edit. */
interface AddIntoContract {
    interface View : BaseView {
        fun setQueryMaterialInformationSuc(list: List<QueryMaterialInformationE>)
        fun setQueryMaterialSupplyUnitSuc(list: List<QuerySupplyUnitE>)
        fun setUploadMaterialManagementApproachCountSuc()
        fun setUpdateMaterialManagementApproachCountSuc()
    }

    interface Model : IModel {
        fun queryMaterialInformation(r: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>>
        fun queryMaterialSupplyUnit(r: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>>
        /**
         * Upload creates a record from RUploadMaterialInto, while update takes
         * RUpdateMaterialInto. Each reports back through its own View callback, so the screen can
         * tell a new record from an edit.
         */
        fun uploadMaterialManagementApproachCount(r: RUploadMaterialInto): Observable<NetResponse<Any>>
        fun updateMaterialManagementApproachCount(r: RUpdateMaterialInto): Observable<NetResponse<Any>>
    }
}
