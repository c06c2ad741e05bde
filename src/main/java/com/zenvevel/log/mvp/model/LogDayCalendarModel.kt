/*
 * Requests a month summary of daily progress records for a time string from the LogApi Retrofit
 * service. Every request body also carries the organization node id stored in shared preferences
 * under permission_node_id.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.LogApi
import com.zenvevel.log.entity.QueryProgressRateRateDailyProgressMonthSummaryBody
import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

@ActivityScope
class LogDayCalendarModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogDayCalendarContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * The node id is read when the call is made, so each query uses the value stored last.
     * mApplication must be injected before this runs, because reading an unset lateinit property
     * throws.
     */
    override fun queryProgressRateRateDailyProgressMonthSummary(time: String)
        = mRepositoryManager.obtainRetrofitService(LogApi::class.java).queryProgressRateRateDailyProgressMonthSummary(QueryProgressRateRateDailyProgressMonthSummaryBody(
                time, DataHelper.getIntergerSF(mApplication, "permission_node_id")))

    override fun onDestroy() {
        super.onDestroy()
    }
}
