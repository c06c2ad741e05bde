/*
 * Pairs a view callback for a finished upload with a model call that sends one inspection record.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface AddQualityDailyInspectionContract {
    interface View : BaseView {
        fun addSuccessful()
    }

    interface Model : IModel {
        /**
         * The payload is typed Any, so callers can check only the response wrapper and get no
         * typed result.
         */
        fun uploadQualityDailyInspection(r: RQualityInspectionAdd): Observable<NetResponse<Any>>
    }
}
