/*
 * Defines the model and view for a beam screen: the model loads beam fields and pages of daily
 * progress records filtered by field and an optional search key, and the view receives both
 * results.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface BeamContract {
    interface Model : IModel {
        fun queryWisdomBeamBeamField() : Observable<NetResponse<NetListExt<BeamField>>>
        /**
         * searchKey may be null; BeamModel sends a null key as an empty string.
         */
        fun queryBeamDailyProgressInfo(page: Int, beam_field_id: Int, searchKey: String?): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>>
    }

    interface View : BaseListView {
        fun updateWisdomBeamBeamField(result: List<BeamField>)
        fun updateData(listExt: NetListExt<BeamDailyProgressInfo>)
    }
}
