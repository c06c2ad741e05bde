/*
 * Defines the form for entering or editing a month plan. The Model loads the section list and
 * uploads an UploadProgressRateRateMonthPlan body. The View has setSectionList for the sections
 * and reportSuccess for a completed upload.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.entity.Organ
import com.zenvevel.log.entity.UploadProgressRateRateMonthPlan
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 月计划填报 / 修改
 */
interface LogMonthContract {

    interface View : BaseView {
        fun setSectionList(list: List<Organ>)

        fun reportSuccess()
    }

    interface Model : IModel {
        fun queryOrgan(): Observable<NetResponse<NetListExt<Organ>>>

        fun uploadProgressRateRateMonthPlan(body: UploadProgressRateRateMonthPlan): Observable<NetResponse<Any>>
    }
}
