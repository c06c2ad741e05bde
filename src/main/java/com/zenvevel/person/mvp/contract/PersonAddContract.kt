/*
 * Contract for adding or editing a person: the model creates or updates an account from one
 * RPersonAddEdit and looks up service companies; the view hears of a successful submit and
 * receives company names.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.entity.ServiceCompanyE
import com.zenvevel.person.request.RPersonAddEdit
import com.zenvevel.person.request.RServiceCompany
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 新增/编辑人员
 */
interface PersonAddContract {

    interface View : BaseView {
        fun submitSuccessful()

        /**
         * Takes plain strings rather than ServiceCompanyE, so company entries must be turned into
         * text before they reach the view.
         */
        fun updateCompanyStr(list: List<String>)
    }

    interface Model : IModel {
        fun uploadAccount(r: RPersonAddEdit): Observable<NetResponse<Any>>

        fun updateAccount(r: RPersonAddEdit): Observable<NetResponse<Any>>

        fun queryProjectInfoServiceCompany(r: RServiceCompany): Observable<NetResponse<NetListExt<ServiceCompanyE>>>
    }
}
