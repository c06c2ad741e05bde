/*
 * Contract of the person picker: the model fetches the unit tree with head counts for an ROrgan,
 * and accounts for an RPerson; the view receives the tree as a list and the people with their
 * wrapper.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 选择人员: the unit tree with its head counts, and people found by keyword.
 */
interface PersonChooseContract {

    interface View : BaseView {
        fun updateOrg(data: List<OrgEntity>)

        /**
         * Unlike updateOrg, receives the whole NetListExt wrapper rather than a bare list.
         */
        fun updatePersons(data: NetListExt<PersonE>)
    }

    interface Model : IModel {
        fun queryOrganAccountCountTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>

        fun queryOrganAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>
    }
}
