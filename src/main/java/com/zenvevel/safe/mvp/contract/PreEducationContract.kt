/*
 * Backs the pre-education list: the Model pages education records and fetches organs, and the
 * paged View receives the records as a NetListExt and the organs as a plain list.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RSafePreEducation
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 岗前教育
 */
interface PreEducationContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<PreEducationE>)
        /**
         * Gets List<OrganE> while queryOrgan returns NetListExt<OrganE>, so the items are
         * unwrapped first.
         */
        fun setOrganList(list: List<OrganE>)
    }

    interface Model : IModel {
        fun querySafeEducation(r: RSafePreEducation): Observable<NetResponse<NetListExt<PreEducationE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}
