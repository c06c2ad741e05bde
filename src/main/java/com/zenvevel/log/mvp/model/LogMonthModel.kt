/*
 * Backs the monthly plan screen with two LogApi calls: one lists organizations under the stored
 * permission node, and one saves a month plan. For example, a plan loaded with rate_month_plan_id
 * 12 is sent to the update endpoint, while a new one with 0 goes to upload.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.LogApi
import com.zenvevel.log.entity.QueryOrganBody
import com.zenvevel.log.entity.UploadProgressRateRateMonthPlan
import com.zenvevel.log.mvp.contract.LogMonthContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

@ActivityScope
class LogMonthModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogMonthContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * This builds the same request as the daily screen's organization query. Only organ_id_union
     * is named, and the node id comes from permission_node_id at call time.
     */
    override fun queryOrgan()
        = mRepositoryManager.obtainRetrofitService(LogApi::class.java).queryOrgan(QueryOrganBody(
            organ_id_union = DataHelper.getIntergerSF(mApplication, "permission_node_id")
    ))

    // A plan without an id is new and gets uploaded; otherwise the existing one is updated
    override fun uploadProgressRateRateMonthPlan(body: UploadProgressRateRateMonthPlan)
        = if (body.rate_month_plan_id == 0) mRepositoryManager.obtainRetrofitService(LogApi::class.java).uploadProgressRateRateMonthPlan(body)
        else mRepositoryManager.obtainRetrofitService(LogApi::class.java).updateProgressRateRateMonthPlan(body)

    override fun onDestroy() {
        super.onDestroy()
    }
}
