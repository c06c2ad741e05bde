/*
 * Declares the technical add screen's exchange: the model loads an existing TechnicalE, uploads a
 * new one or updates one, and the view takes the loaded detail and a success signal.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.request.RQuality
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface TechnicalAddContract {
    interface View : BaseView {
        fun updateDetail(detail: TechnicalE)
        fun successful()
    }

    interface Model : IModel {
        fun queryQualityQualityTechConfess(r: RQuality.RTechnical): Observable<NetResponse<NetListExt<TechnicalE>>>
        fun uploadQualityQualityTechConfess(r: RQuality.RAddTechnical): Observable<NetResponse<Any>>
        /**
         * Upload and update share RQuality.RAddTechnical, so the caller decides which op applies.
         */
        fun updateQualityQualityTechConfess(r: RQuality.RAddTechnical): Observable<NetResponse<Any>>
    }
}
