/*
 * Pairs a model that fetches the bridge units for one bridge_unit_organ_id_union value, wrapped in
 * a network response and list wrapper, with a view that receives the unwrapped list.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface BeamBridgeSelectContract {
    interface Model : IModel {
        fun queryProjectInfoBridgeUnit(bridge_unit_organ_id_union: Int) : Observable<NetResponse<NetListExt<ProjectInfoBridgeUnitE>>>
    }

    interface View : BaseView {
        fun setBridgeList(list: List<ProjectInfoBridgeUnitE>)
    }
}
