/*
 * Declares the rectification reply exchange: the model sends RQualityDailyInspection through
 * updateQualityDailyInspection, the same call the recheck contract makes, and the view hears of
 * success.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.request.RQualityDailyInspection
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ReplyQualityRectificationContract {
    interface View : BaseView {
        fun setUpdateRectificationSuc()
    }

    interface Model : IModel {
        fun updateQualityDailyInspection(r: RQualityDailyInspection): Observable<NetResponse<Any>>
    }
}
