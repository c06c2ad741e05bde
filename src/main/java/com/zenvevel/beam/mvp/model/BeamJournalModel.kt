/*
 * Fragment-scoped model for a journal list that pages through monthly plans and daily progress by
 * query time. Both methods build a body from the query time, the page and the permission_node_id
 * read through DataHelper from stored preferences, and return BeamApi's Observable unchanged.
 * Because the permission node is read on each call, every page is fetched for whatever node is
 * stored when that page is requested.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.BeamDailyProgress
import com.zenvevel.beam.entity.BeamDailyProgressBody
import com.zenvevel.beam.entity.BeamMonthlyPlan
import com.zenvevel.beam.entity.BeamMonthlyPlanBody
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class BeamJournalModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamJournalContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // permission_node_id is passed by name, so it reaches that parameter of BeamMonthlyPlanBody
    // wherever it sits among the constructor's parameters.
    override fun queryWisdomBeamMonthlyPlan(queryTime: String, page: Int): Observable<NetResponse<NetListExt<BeamMonthlyPlan>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!.queryWisdomBeamMonthlyPlan(
            BeamMonthlyPlanBody(
                queryTime,
                page,
                permission_node_id = DataHelper.getIntergerSF(
                    mApplication,
                    "permission_node_id"
                )
            )
        )
    }

    // Same shape as the monthly-plan query, but builds a BeamDailyProgressBody and calls the
    // daily-progress endpoint.
    override fun queryWisdomBeamDailyProgress(queryTime: String, page: Int): Observable<NetResponse<NetListExt<BeamDailyProgress>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!
            .queryWisdomBeamDailyProgress(
                BeamDailyProgressBody(
                    queryTime,
                    page,
                    permission_node_id = DataHelper.getIntergerSF(
                        mApplication,
                        "permission_node_id"
                    )
                )
            )
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
