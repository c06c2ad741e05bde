/*
 * Declares the process inspection add screen's exchange: the model loads organs and either uploads
 * a new inspection or updates one, and the view takes the organ list and a success callback.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcessAdd
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ProcessAddContract {
    interface View : BaseView {
        fun setOrganList(list: List<OrganE>)
        fun onSuccessful()
    }

    interface Model : IModel {
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
        /**
         * Upload and update take the same RProcessAdd, so the caller alone picks which op runs.
         */
        fun uploadQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>>
        fun updateQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>>
    }
}
