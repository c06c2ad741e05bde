/*
 * Provides the network calls behind UnityContract.Model. Both methods get the BimApi Retrofit
 * service from the repository manager and pass the request straight to the endpoint of the same
 * name. They return the still-wrapped NetResponse<NetListExt<E>> stream, and UnityPresenter
 * unwraps it. Each call builds a new cold observable, so each subscription sends its own request.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.BimApi
import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.bim.entity.QueryHouseUnitE
import com.zenvevel.bim.mvp.contract.UnityContract
import com.zenvevel.bim.request.RQueryHouseHouseSummary
import com.zenvevel.bim.request.RQueryHouseUnit
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class UnityModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), UnityContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Lists house units for the organ node held in r and returns the response without filtering or
    // mapping.
    override fun queryHouseUnit(r: RQueryHouseUnit): Observable<NetResponse<NetListExt<QueryHouseUnitE>>> {
        return mRepositoryManager.obtainRetrofitService(BimApi::class.java)
                .queryHouseUnit(r)
    }

    // This method never reads the request's query_type. UnityPresenter keeps r and passes its
    // query_type to the view along with the result.
    override fun queryHouseHouseSummary(r: RQueryHouseHouseSummary): Observable<NetResponse<NetListExt<QueryHouseHouseSummaryE>>> {
        return mRepositoryManager.obtainRetrofitService(BimApi::class.java)
                .queryHouseHouseSummary(r)
    }

}
