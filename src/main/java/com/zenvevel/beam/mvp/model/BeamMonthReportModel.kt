/*
 * Builds the network requests behind a monthly beam report screen. These requests fetch beam
 * fields, upload or update a monthly plan, and list bridge units and component groups. Each method
 * gets the BeamApi Retrofit service from the repository manager and returns its Observable without
 * subscribing. Nothing is sent until a caller subscribes. The injected mApplication must be set
 * before queryWisdomBeamBeamField runs, because it reads the saved node id through it.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.entity.QueryProjectInfoBridgeComponentGroupBody
import com.zenvevel.beam.entity.QueryProjectInfoBridgeUnitBody
import com.zenvevel.beam.entity.UploadBeamMonthPlanBody
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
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
class BeamMonthReportModel @Inject constructor(
    repositoryManager: IRepositoryManager
) : BaseModel(repositoryManager), BeamMonthReportContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun queryWisdomBeamBeamField(): Observable<NetResponse<NetListExt<BeamField>>> {
        val beamApi = mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
        // The node id is read from the value saved under "permission_node_id" rather than passed
        // in, so the result follows whatever was last stored there.
        val nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        return beamApi.queryWisdomBeamBeamField(RBeam(nodeId))
    }

    /**
     * isModify only selects the endpoint. With true, the same body goes to
     * updateWisdomBeamMonthlyPlan, and with false it goes to uploadWisdomBeamMonthlyPlan.
     */
    override fun uploadWisdomBeamMonthlyPlan(body: UploadBeamMonthPlanBody, isModify: Boolean): Observable<NetResponse<Any>> {
        return if (isModify) mRepositoryManager
            .obtainRetrofitService(BeamApi::class.java)
            .updateWisdomBeamMonthlyPlan(body)
        else mRepositoryManager
            .obtainRetrofitService(BeamApi::class.java)
            .uploadWisdomBeamMonthlyPlan(body)
    }

    /**
     * The id is wrapped unchanged in QueryProjectInfoBridgeUnitBody and sent as the request body.
     */
    override fun queryProjectInfoBridgeUnit(bridge_unit_organ_id_union: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeUnitE>>> {
        val body = QueryProjectInfoBridgeUnitBody(bridge_unit_organ_id_union)
        return mRepositoryManager
            .obtainRetrofitService(BeamApi::class.java)
            .queryProjectInfoBridgeUnit(body)
    }

    /**
     * Like the bridge-unit query, the project id is passed straight into its request body with no
     * checking here.
     */
    override fun queryProjectInfoBridgeComponentGroup(bridgeProjectId: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeComponentGroupE>>> {
        return mRepositoryManager
            .obtainRetrofitService(BeamApi::class.java)
            .queryProjectInfoBridgeComponentGroup(QueryProjectInfoBridgeComponentGroupBody(bridgeProjectId))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
