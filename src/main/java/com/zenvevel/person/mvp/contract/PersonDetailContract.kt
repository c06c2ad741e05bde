/*
 * Contract of the person detail screen: the model queries the account, its worker certificates and
 * certificate deletion; the view receives the profile, the certificate list and the position of a
 * deleted certificate.
 */
package com.zenvevel.person.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.request.RCard
import com.zenvevel.person.request.RDelCard
import com.zenvevel.person.request.RPerson
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 人员详情: the person's profile and certificates.
 */
interface PersonDetailContract {

    interface View : BaseView {
        /**
         * Accepts null, so the view has to cope with an answer that holds no person.
         */
        fun updatePerson(person: PersonE?)

        fun updateCards(cards: List<CardE>)

        /**
         * Reports a deletion by position in the certificate list, not by certificate.
         */
        fun delCardSuccessful(position: Int)
    }

    interface Model : IModel {
        fun queryAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>

        fun queryWorkerCredentials(r: RCard): Observable<NetResponse<NetListExt<CardE>>>

        fun delWorkerCredentials(r: RDelCard): Observable<NetResponse<Any>>
    }
}
