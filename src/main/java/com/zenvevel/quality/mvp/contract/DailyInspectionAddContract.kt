/*
 * Declares what the daily inspection add screen and its model exchange: the model offers upload,
 * past-position lookup and organ-list queries as Rx observables, and the view takes position
 * strings, the organ list and a success signal in return.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.InspectionLocateE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.request.RInspectionAdd
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * The presenter calls the model by the safe module's names; the quality model maps them onto
 * QualityApi's own ops.
 */
interface DailyInspectionAddContract {
    interface View : BaseView {
        /**
         * Takes plain strings while the model answers with InspectionLocateE, so the caller
         * converts the entries to text before handing them over.
         */
        fun updateLocate(positions: List<String>)
        fun setOrganList(list: List<OrganE>)
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>>
        fun querySafeDailyInspectionPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}
