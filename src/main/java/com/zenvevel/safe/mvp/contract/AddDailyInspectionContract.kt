/*
 * Pairs a view callback for a finished inspection upload with a model call that returns that
 * upload as an Observable of NetResponse<Any>.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RInspectionAdd
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 上传日常检查模块的接口
 */
interface AddDailyInspectionContract {

    interface View : BaseView {
        /**
         * Takes no arguments, so the view is told only that the upload succeeded.
         */
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>>
    }
}
