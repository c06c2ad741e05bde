/*
 * Fetches the monthly beam plan summary for one year, scoped to the node id saved under
 * "permission_node_id". The Observable from BeamApi is returned without subscribing, which leaves
 * threading and error handling to whoever subscribes.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.QueryWisdomBeamMonthlyPlanSummaryBody
import com.zenvevel.beam.entity.WisdomBeamMonthlyPlanSummary
import com.zenvevel.beam.mvp.contract.MonthBeamContract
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
class MonthBeamModel @Inject constructor(
    repositoryManager: IRepositoryManager
) : BaseModel(repositoryManager), MonthBeamContract.Model {
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    override fun queryWisdomBeamMonthlyPlanSummary(year: String): Observable<NetResponse<NetListExt<WisdomBeamMonthlyPlanSummary>>> {
        val beamApi = mRepositoryManager.obtainRetrofitService(BeamApi::class.java)
        // The node id is read through the injected mApplication, so this call depends on injection
        // having finished before it runs.
        val nodeId = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        // year goes into the body as given, with no format check.
        return beamApi.queryWisdomBeamMonthlyPlanSummary(QueryWisdomBeamMonthlyPlanSummaryBody(year, nodeId))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
