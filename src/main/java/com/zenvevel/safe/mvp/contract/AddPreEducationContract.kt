/*
 * Pairs a View told once an upload succeeds with a Model that sends the new pre-education record
 * and returns the server's NetResponse as an RxJava Observable.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.request.RUploadPreEducation
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 新增岗前教育
 */
interface AddPreEducationContract {
    interface View : BaseView {
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeEducation(r: RUploadPreEducation): Observable<NetResponse<Any>>
    }
}
