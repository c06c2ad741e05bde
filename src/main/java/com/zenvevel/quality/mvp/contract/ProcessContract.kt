/*
 * Declares the process inspection list's exchange: the model pages inspections and loads organs,
 * while the view, a BaseListView rather than a BaseView, takes each answer still wrapped in
 * NetListExt together with the organ list.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcess
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface ProcessContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<ProcessE>)
        fun setOrganList(list: List<OrganE>)
    }

    interface Model : IModel {
        fun queryQualityProcessInspection(r: RProcess): Observable<NetResponse<NetListExt<ProcessE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}
