/*
 * Provides the network calls behind HomeContract.Model. Each method asks the repository manager
 * for the BimApi Retrofit service and forwards its request object to the matching endpoint. The
 * response stream comes back unchanged, so unwrapping, loading state and error handling are left
 * to whoever subscribes. Retrofit's Rx observables are cold, so no request is sent until the
 * presenter subscribes.
 */
package com.zenvevel.bim.mvp.model

import android.app.Application

import com.zenvevel.bim.BimApi
import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.bim.mvp.contract.HomeContract
import com.zenvevel.bim.request.RQueryProgress
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.request.RBridgeUnit
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject


@ActivityScope
class HomeModel
@Inject
constructor(repositoryManager: IRepositoryManager)

    : BaseModel(repositoryManager), HomeContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    override fun onDestroy() {
        super.onDestroy()
    }

    // Fetches bridge units for the organ node carried in r. The result stays wrapped in
    // NetResponse and NetListExt for HomePresenter to flatten.
    override fun queryProjectInfoBridgeUnit(r: RBridgeUnit): Observable<NetResponse<NetListExt<BridgeUnitE>>> {
        return mRepositoryManager.obtainRetrofitService(BimApi::class.java)
                .queryProjectInfoBridgeUnit(r)
    }

    // Fetches the progress-rate summary the same way. It returns the raw
    // NetResponse<NetListExt<ProgressParentE>> stream, and the subscriber does any unwrapping.
    override fun queryProgressRateSummary(r: RQueryProgress): Observable<NetResponse<NetListExt<ProgressParentE>>> {
        return mRepositoryManager.obtainRetrofitService(BimApi::class.java)
                .queryProgressRateSummary(r)
    }
}
