/*
 * Gives a fragment-scoped screen its one data source, a TechnicalE query forwarded to the
 * QualityApi Retrofit service from the repository manager. It keeps no state. The returned
 * Observable is left for the caller to subscribe to, schedule and handle errors on.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.TechnicalE
import com.zenvevel.quality.mvp.contract.TechnicalContract
import com.zenvevel.quality.request.RQuality
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class TechnicalModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    TechnicalContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    /**
     * Adds nothing beyond BaseModel's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryQualityQualityTechConfess(r: RQuality.RTechnical): Observable<NetResponse<NetListExt<TechnicalE>>> {
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityQualityTechConfess(r)
    }


}
