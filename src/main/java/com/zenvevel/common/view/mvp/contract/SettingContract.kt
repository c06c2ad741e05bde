/*
 * Declares the settings screen's MVP pieces: the model changes the avatar address and logs out
 * over the network, and the view is told when each succeeds, with the new picture address.
 */
package com.zenvevel.common.view.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface SettingContract {
    interface View : BaseView {
        fun updatePicSuccessful(picUrl: String?)

        fun loginOutSuccessful()
    }

    interface Model : IModel {
        fun updatePic(url: String): Observable<NetResponse<Any>>

        fun logout(): Observable<NetResponse<Any>>
    }
}
