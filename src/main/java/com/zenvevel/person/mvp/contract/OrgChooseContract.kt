/*
 * Contract of the organisation picker: the model fetches the organisation tree for an ROrgan
 * request, and the view receives its top-level entries.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.request.ROrgan
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 选择组织
 */
interface OrgChooseContract {

    interface View : BaseView {
        /**
         * Receives the entries as a plain list, without the NetListExt wrapper.
         */
        fun updateOrg(data: List<OrgEntity>)
    }

    interface Model : IModel {
        fun queryOrganTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>
    }
}
