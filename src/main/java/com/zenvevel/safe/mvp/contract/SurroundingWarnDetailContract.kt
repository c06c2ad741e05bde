/*
 * Warning detail: the model runs the capture query with an RCapture, and the view shows one
 * CaptureE.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.request.RCapture
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 环境监测预警详情
 */
interface SurroundingWarnDetailContract {

    interface View : BaseView {
        /**
         * Takes a single CaptureE while querySafeSmartCapture yields a list, so one entry must be
         * picked from its result.
         */
        fun updateDetail(detail: CaptureE)
    }

    interface Model : IModel {
        fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>>
    }
}
