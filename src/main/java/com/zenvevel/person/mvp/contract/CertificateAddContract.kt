/*
 * Contract for adding or editing a worker certificate: both model calls take the same
 * RAddEditCard, one creating and one updating, and submitSuccessful is the view's only callback.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.request.RAddEditCard
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 新增/编辑证书
 */
interface CertificateAddContract {

    interface View : BaseView {
        fun submitSuccessful()
    }

    interface Model : IModel {
        fun uploadWorkerCredentials(r: RAddEditCard): Observable<NetResponse<Any>>

        fun updateWorkerCredentials(r: RAddEditCard): Observable<NetResponse<Any>>
    }
}
