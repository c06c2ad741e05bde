/*
 * Supplies the daily progress screen with two server calls through LogApi: one lists organizations
 * under the stored permission node, and one saves a daily progress body. Saving picks the create
 * or update endpoint from the record id and passes the same body object to either one, so its
 * fields must suit both endpoints.
 */
package com.zenvevel.log.mvp.model

import android.app.Application

import com.zenvevel.log.LogApi
import com.zenvevel.log.entity.QueryOrganBody
import com.zenvevel.log.entity.UploadProgressRateRateDailyProgressBody
import com.zenvevel.log.mvp.contract.LogDayContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

@ActivityScope
class LogDayModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogDayContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * Only organ_id_union is passed by name, so any other QueryOrganBody parameters keep their
     * declared defaults. The node id is read from preferences on each call.
     */
    override fun queryOrgan()
        = mRepositoryManager.obtainRetrofitService(LogApi::class.java).queryOrgan(QueryOrganBody(
                organ_id_union = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        ))

    // A record without an id is new and gets uploaded; otherwise the existing one is updated
    override fun uploadProgressRateRateDailyProgress(body: UploadProgressRateRateDailyProgressBody)
        = if (body.rate_daily_progress_id == 0) mRepositoryManager.obtainRetrofitService(LogApi::class.java).uploadProgressRateRateDailyProgress(body)
        else mRepositoryManager.obtainRetrofitService(LogApi::class.java).updateProgressRateRateDailyProgress(body)

    /**
     * Adds nothing to BaseModel's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
