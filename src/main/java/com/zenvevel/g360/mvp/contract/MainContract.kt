/*
 * Contract of the home screen. The Model offers six server queries, each an Observable of a
 * NetResponse that wraps a NetListExt. The View receives the results as plain values: person and
 * device counts, bridge units, project info, one progress entry and version data.
 */
package com.zenvevel.g360.mvp.contract

import com.zenvevel.bim.entity.ProgressE
import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.bim.request.RQueryProgress
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RBridgeUnit
import com.zenvevel.common.view.request.RVersion
import com.zenvevel.g360.entity.ProjectInfoE
import com.zenvevel.g360.request.RDevice
import com.zenvevel.g360.request.RProjectInfo
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface MainContract {
    interface View : BaseView {
        /**
         * Takes a bare count, whereas queryAccount yields a list of untyped items, so the number
         * has to be derived before this is called.
         */
        fun updatePersonCount(count: Int)

        fun setDeviceCount(count: Int)

        fun updateUnit(data: MutableList<BridgeUnitE>)

        fun updateProjectInfo(info: ProjectInfoE)

        /**
         * Takes a single ProgressE, while queryProgressRateSummary yields ProgressParentE lists,
         * so the entry shown here has to be picked out of that answer.
         */
        fun updateProjectProgress(progressE: ProgressE)

        fun updateVersionInfo(versionInfo: VersionE)
    }

    interface Model : IModel {
        fun queryAccount(): Observable<NetResponse<NetListExt<Any>>>

        fun queryDeviceCount(r: RDevice): Observable<NetResponse<NetListExt<Any>>>

        fun queryProjectInfoBridgeUnit(r: RBridgeUnit): Observable<NetResponse<NetListExt<BridgeUnitE>>>

        fun queryProgressRateSummary(r: RQueryProgress): Observable<NetResponse<NetListExt<ProgressParentE>>>

        fun queryProjectInfoProject(r: RProjectInfo): Observable<NetResponse<NetListExt<ProjectInfoE>>>

        /**
         * The only query that takes its url as an argument next to the request body, rather than
         * relying on a fixed path alone.
         */
        fun queryVersion(url: String, r: RVersion): Observable<NetResponse<NetListExt<VersionE>>>
    }
}
