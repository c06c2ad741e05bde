/*
 * Backs the start-inspection form: the Model fetches organs and previously used positions and
 * uploads the new record, while the View receives positions as plain strings, the organ list and a
 * success signal.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.InspectionLocateE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryLocate
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 发起巡检
 */
interface DailyInspectionAddContract {
    interface View : BaseView {
        /**
         * Takes strings although the Model yields InspectionLocateE, so the entities must be
         * mapped to their text before the View sees them.
         */
        fun updateLocate(positions: List<String>)
        fun setOrganList(list: List<OrganE>)
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
        fun querySafeDailyInspectionPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>>
    }
}
