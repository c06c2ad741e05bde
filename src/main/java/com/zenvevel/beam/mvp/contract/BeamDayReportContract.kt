/*
 * The Model offers four Observable requests: the beam yards, the component groups of one bridge,
 * the beam pieces already reported for a yard (filtered by content and page), and the upload of a
 * report body, each answer wrapped in NetResponse. The View takes the answers back: yards for the
 * form, component groups along with the bridge id they were asked for, and reported pieces along
 * with a target Android view and the ViewBeamReportDayData row. android.view.View is imported as
 * AndroidView so it does not clash with the contract's own View interface.
 */
package com.zenvevel.beam.mvp.contract

import android.view.View as AndroidView

import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressInfoGroupBody
import com.zenvevel.beam.entity.UploadBeamDailyProgressBody
import com.zenvevel.beam.mvp.ui.widget.ViewBeamReportDayData
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * Filing or editing a daily beam report.
 */
interface BeamDayReportContract {
    interface View : BaseView {
        fun setBeamFieldData(list: List<BeamField>)

        fun setBeamTypeHistoryData(list: List<BeamDailyProgressInfo>, targetView: AndroidView, view: ViewBeamReportDayData)

        fun setBridgeNumberList(list: List<ProjectInfoBridgeComponentGroupE>, bridgeProjectId: Int)
    }

    interface Model : IModel {
        fun queryWisdomBeamBeamField(): Observable<NetResponse<NetListExt<BeamField>>>

        fun uploadWisdomBeamDailyProgress(body: UploadBeamDailyProgressBody): Observable<NetResponse<Any>>

        fun queryProjectInfoBridgeComponentGroup(bridgeProjectId: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeComponentGroupE>>>

        fun queryWisdomBeamDailyProgressInfoGroup(body: QueryWisdomBeamDailyProgressInfoGroupBody): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>>
    }
}
