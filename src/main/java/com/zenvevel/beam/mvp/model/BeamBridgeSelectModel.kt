/*
 * Activity-scoped model that turns a bridge-unit query into a single call on BeamApi. Dagger
 * supplies the repository manager through the constructor, and Gson and Application through field
 * injection. The Observable goes back to the presenter untouched, so threading and error handling
 * happen there.
 */
package com.zenvevel.beam.mvp.model

import android.app.Application

import com.zenvevel.beam.BeamApi
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.entity.QueryProjectInfoBridgeUnitBody
import com.zenvevel.beam.mvp.contract.BeamBridgeSelectContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class BeamBridgeSelectModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), BeamBridgeSelectContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Wraps the id in QueryProjectInfoBridgeUnitBody and returns the service Observable directly.
    // The !! throws NullPointerException if the repository manager yields no BeamApi service.
    override fun queryProjectInfoBridgeUnit(bridge_unit_organ_id_union: Int): Observable<NetResponse<NetListExt<ProjectInfoBridgeUnitE>>> {
        return mRepositoryManager.obtainRetrofitService(BeamApi::class.java)!!.queryProjectInfoBridgeUnit(
            QueryProjectInfoBridgeUnitBody(bridge_unit_organ_id_union)
        )
    }
}
