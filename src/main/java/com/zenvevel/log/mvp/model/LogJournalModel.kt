/*
 * Loads paged lists for the journal fragment: daily progress records and month plans. Each list is
 * filtered by a time string and by the organization node saved in preferences. Both methods build
 * their request body the same way, so a change to how the node id is read must be made in both.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.LogApi
import com.zenvevel.log.entity.QueryProgressRateRateDailyProgressBody
import com.zenvevel.log.entity.QueryProgressRateRateMonthPlanBody
import com.zenvevel.log.mvp.contract.LogJournalContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

@FragmentScope
class LogJournalModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogJournalContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * Page and time are passed by position as the first two constructor arguments, so page must
     * stay ahead of time. The node id is passed by name as organ_node.
     */
    override fun queryProgressRateRateDailyProgress(time: String, page: Int)
        = mRepositoryManager.obtainRetrofitService(LogApi::class.java).queryProgressRateRateDailyProgress(QueryProgressRateRateDailyProgressBody(
            page, time, organ_node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
    ))

    override fun queryProgressRateRateMonthPlan(time: String, page: Int)
        = mRepositoryManager.obtainRetrofitService(LogApi::class.java).queryProgressRateRateMonthPlan(QueryProgressRateRateMonthPlanBody(
            page, time, organ_node = DataHelper.getIntergerSF(mApplication, "permission_node_id")
    ))

    override fun onDestroy() {
        super.onDestroy()
    }
}
