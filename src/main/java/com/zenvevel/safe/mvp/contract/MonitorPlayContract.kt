/*
 * Video preview pairs a view that is handed a token string with a model that fetches tokens and
 * issues control requests.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.YsyE
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 视频预览模块的接口
 */
interface MonitorPlayContract {

    interface View : BaseView {
        fun updateToken(token: String)
    }

    interface Model : IModel {
        fun queryYsyToken(): Observable<NetResponse<NetListExt<MonitorTokenE>>>
        /**
         * Takes the full url and a parameter map, and its YsyE result is not wrapped in
         * NetResponse like the token query.
         */
        fun control(url: String, params: Map<String, Any>): Observable<YsyE>
    }
}
