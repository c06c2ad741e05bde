/*
 * Fetches the yearly summary of month plans for a year string from the LogApi Retrofit service.
 * The stored organization node id is sent with it in the same request body.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.LogApi
import com.zenvevel.log.entity.QueryProgressRateRateMonthPlanSummary
import com.zenvevel.log.mvp.contract.LogMonthCalendarContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

@ActivityScope
class LogMonthCalendarModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogMonthCalendarContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * The service is obtained from the repository manager on each call, and the node id is read
     * fresh each time, so a changed preference applies to the next query.
     */
    override fun queryProgressRateRateMonthPlanSummary(year: String)
            = mRepositoryManager.obtainRetrofitService(LogApi::class.java).queryProgressRateRateMonthPlanSummary(QueryProgressRateRateMonthPlanSummary(
            year, DataHelper.getIntergerSF(mApplication, "permission_node_id")))

    override fun onDestroy() {
        super.onDestroy()
    }
}
