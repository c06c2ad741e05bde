/*
 * Serves an activity-scoped screen that adds or edits TechnicalE records and can load existing
 * ones. Each of the three methods hands its request to the QualityApi Retrofit service from the
 * repository manager and returns its Observable unchanged. Reads take an RTechnical filter and
 * return a NetListExt list. Upload and update both take RAddTechnical, so the caller decides which
 * one applies.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalAddContract
import com.zenvevel.quality.request.RQuality
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class TechnicalAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    TechnicalAddContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryQualityQualityTechConfess(r: RQuality.RTechnical): Observable<NetResponse<NetListExt<TechnicalE>>> {
        // This is the same query that TechnicalDetailModel and TechnicalModel use, so a change to
        // it reaches all three.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityQualityTechConfess(r)
    }

    override fun uploadQualityQualityTechConfess(r: RQuality.RAddTechnical): Observable<NetResponse<Any>> {
        // Upload and update send the same request type to different endpoints, and nothing here
        // chooses between them.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).uploadQualityQualityTechConfess(r)
    }

    override fun updateQualityQualityTechConfess(r: RQuality.RAddTechnical): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).updateQualityQualityTechConfess(r)
    }
}
