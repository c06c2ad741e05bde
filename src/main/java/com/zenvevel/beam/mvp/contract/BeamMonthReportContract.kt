/*
 * Declares what a monthly-plan screen needs. Its model loads beam fields, uploads a monthly plan,
 * and looks up bridge units and the component groups of a bridge project. Its view receives the
 * beam fields and the component groups.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.entity.UploadBeamMonthPlanBody
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface BeamMonthReportContract {
    interface Model : IModel {
        fun queryWisdomBeamBeamField(): Observable<NetResponse<NetListExt<BeamField>>>

        /**
         * The same body type serves both values of isModify, so callers build one body and only
         * pick the flag.
         */
        fun uploadWisdomBeamMonthlyPlan(body: UploadBeamMonthPlanBody, isModify: Boolean): Observable<NetResponse<Any>>

        fun queryProjectInfoBridgeComponentGroup(bridgeProjectId: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeComponentGroupE>>>

        fun queryProjectInfoBridgeUnit(bridge_unit_organ_id_union: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeUnitE>>>
    }

    interface View : BaseView {
        fun setBeamFieldData(list: List<BeamField>)

        /**
         * The bridgeProjectId the list was fetched for travels with it, so the view can tell which
         * project the groups belong to.
         */
        fun setBridgeNumberList(list: List<ProjectInfoBridgeComponentGroupE>, bridgeProjectId: Int)
    }
}
