/*
 * Declares the login screen's MVP pieces: the model sends the login request and fetches the
 * account's organisation nodes, both as Rx streams of wrapped list results, and the view hears
 * only of success.
 */
package com.zenvevel.common.view.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.PermissionNode
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface LoginContract {
    interface View : BaseView {
        fun loginSuccessful()
    }

    interface Model : IModel {
        fun login(account: String, psw: String): Observable<NetResponse<NetListExt<LoginE>>>

        fun queryAccountToOrgan(): Observable<NetResponse<NetListExt<PermissionNode>>>
    }
}
