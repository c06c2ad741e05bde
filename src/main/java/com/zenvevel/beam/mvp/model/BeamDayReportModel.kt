/*
 * Activity-scoped model behind the daily-report screen, each method forwarding one request to
 * BeamApi. Beam fields are scoped by the permission_node_id read from stored preferences. Uploads
 * are sent to one of two endpoints, picked by the record id. Component groups and grouped progress
 * info are queried with the bodies given. Every method returns the service Observable unchanged,
 * leaving scheduling and errors to the presenter.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.QueryProjectInfoBridgeComponentGroupBody
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressInfoGroupBody
import com.zenvevel.beam.entity.UploadBeamDailyProgressBody
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.request.RBeam
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class BeamDayReportModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamDayReportContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application
    // Wraps the stored permission_node_id in RBeam; the same lookup appears in BeamModel, so both
    // screens see the same fields for the same node.
    override fun queryWisdomBeamBeamField(): Observable<NetResponse<NetListExt<BeamField>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!.queryWisdomBeamBeamField(
            RBeam(
                DataHelper.getIntergerSF(
                    mApplication,
                    "permission_node_id"
                )
            )
        )
    }

    // Example: a body whose wisdom_beam_daily_progress_id is 0 goes to
    // uploadWisdomBeamDailyProgress, and one whose id is 57 goes to updateWisdomBeamDailyProgress.
    // Both give back Observable<NetResponse<Any>>, so the caller handles create and update alike.
    override fun uploadWisdomBeamDailyProgress(body: UploadBeamDailyProgressBody): Observable<NetResponse<Any>> {
        // An id of 0 means a new record; otherwise the existing record is updated
        if (body.wisdom_beam_daily_progress_id == 0) {
            return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!
                .uploadWisdomBeamDailyProgress(body)
        }
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!
            .updateWisdomBeamDailyProgress(body)
    }

    // Only the bridge project id is sent; the caller must already know which project the groups
    // belong to.
    override fun queryProjectInfoBridgeComponentGroup(bridgeProjectId: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeComponentGroupE>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!.queryProjectInfoBridgeComponentGroup(
            QueryProjectInfoBridgeComponentGroupBody(
                bridgeProjectId
            )
        )
    }

    // Unlike BeamModel, which builds this body from a page, a field id and a search key, this
    // method sends the caller's body unchanged.
    override fun queryWisdomBeamDailyProgressInfoGroup(body: QueryWisdomBeamDailyProgressInfoGroupBody): Observable<NetResponse<NetListExt<BeamDailyProgressInfo>>>{
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!
            .queryWisdomBeamDailyProgressInfoGroup(body)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
