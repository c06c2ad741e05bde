/*
 * Declares the technical list exchange: the model queries with RQuality.RTechnical, and the list
 * view takes each answer wrapped in NetListExt.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.request.RQuality
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface TechnicalContract {
    interface View : BaseListView {
        fun updateData(data: NetListExt<TechnicalE>)
    }

    interface Model : IModel {
        fun queryQualityQualityTechConfess(r: RQuality.RTechnical): Observable<NetResponse<NetListExt<TechnicalE>>>
    }
}
