/*
 * Pairs the entry list screen with its data calls. Each Model query returns an Observable of a
 * wrapped list, and each View setter takes the matching result, so a presenter can link query to
 * setter one for one. The View extends BaseListView for paging.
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

/** 物资进场 list with its filters. */
interface MaterialIntoContract {
    interface View : BaseListView {
        /**
         * Takes the whole NetListExt wrapper, unlike the three setters below, which take plain
         * lists.
         */
        fun setQueryMaterialManagementApproachCountSuc(listExt: NetListExt<MaterialIntoE>)
        fun setQueryMaterialManagementMaterialInformationNameSelectSuc(list: List<QueryMaterialNameE>)
        /**
         * Spec options follow a chosen name, since RQueryMaterialSpec carries only a name.
         */
        fun setQueryMaterialManagementMaterialInformationSpecSelectSuc(list: List<QueryMaterialSpecE>)
        fun setQueryOrganSuc(list: List<QueryOrganE>)
    }

    interface Model : IModel {
        /**
         * Paging goes through RQueryMaterialInto.page.
         */
        fun queryMaterialManagementApproachCount(r: RQueryMaterialInto): Observable<NetResponse<NetListExt<MaterialIntoE>>>
        fun queryMaterialManagementMaterialInformationNameSelect(r: RQueryMaterialName): Observable<NetResponse<NetListExt<QueryMaterialNameE>>>
        fun queryMaterialManagementMaterialInformationSpecSelect(r: RQueryMaterialSpec): Observable<NetResponse<NetListExt<QueryMaterialSpecE>>>
        fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>
    }
}
