/*
 * Declares the home screen's single network round trip: the Model queries organs and the View
 * takes the resulting list.
 */
package com.zenvevel.material.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.*
import com.zenvevel.material.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** 物资管理 home: the tabs by permission and the section chooser. */
interface HomeContract {
    interface View : BaseView {
        fun setQueryOrganSuc(list: List<QueryOrganE>)
    }

    interface Model : IModel {
        /**
         * The same endpoint and request type AddWarnModel.queryOrgan uses.
         */
        fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>
    }
}
