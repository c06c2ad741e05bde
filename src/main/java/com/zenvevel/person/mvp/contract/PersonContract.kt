/*
 * Contract of the unit-people screen: the model lists the accounts matching an RPerson and deletes
 * one through RPersonDel; the view gets the list and a success report.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.request.RPerson
import com.zenvevel.person.request.RPersonDel
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 单位人员: the people of one unit; on the staff pages they can be deleted.
 */
interface PersonContract {

    interface View : BaseView {
        fun updatePersons(data: List<PersonE>)

        /**
         * Reports a deletion by list position rather than by person.
         */
        fun delSuccessful(position: Int)
    }

    interface Model : IModel {
        fun queryOrganAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>

        fun delAccount(r: RPersonDel): Observable<NetResponse<Any>>
    }
}
