/*
 * Loads TechnicalE records for an activity-scoped screen through a single read query against
 * QualityApi. The request goes out as given and the Retrofit Observable comes back unchanged.
 * Picking a record out of the returned list is left to the caller.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalDetailContract
import com.zenvevel.quality.request.RQuality
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class TechnicalDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    TechnicalDetailContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryQualityQualityTechConfess(r: RQuality.RTechnical): Observable<NetResponse<NetListExt<TechnicalE>>> {
        // Returns the same NetListExt list type as the fragment model's query, even on this
        // activity-scoped screen.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityQualityTechConfess(r)
    }

}
