/*
 * Activity-scoped model that asks BeamApi for the daily-progress summary of one month. The request
 * body pairs the caller's month string with the permission_node_id integer that DataHelper reads
 * from the application's stored preferences. Gson and Application are field-injected, so
 * mApplication must be set before the query runs.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamDailyProgressMonthSummary
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressMonthSummaryBody
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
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
class BeamCalendarModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamCalendarContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application
    // The permission node is read anew on each call, so a value stored after the model was created
    // still reaches the next request.
    override fun queryWisdomBeamDailyProgressMonthSummary(month: String): Observable<NetResponse<NetListExt<BeamDailyProgressMonthSummary>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!
            .queryWisdomBeamDailyProgressMonthSummary(
                QueryWisdomBeamDailyProgressMonthSummaryBody(
                    month,
                    DataHelper.getIntergerSF(
                        mApplication,
                        "permission_node_id"
                    )
                )
            )
    }

    // Only defers to BaseModel; this model holds nothing of its own to release.
    override fun onDestroy() {
        super.onDestroy()
    }
}
