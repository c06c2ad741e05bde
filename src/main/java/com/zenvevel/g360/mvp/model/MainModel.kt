/*
 * Main screen model that turns presenter calls into network requests. Each method asks the
 * repository manager for the AppApi service, or for CommonApi in queryVersion, and returns that
 * service's Observable unchanged. Only queryAccount builds its own request, from a stored value,
 * so it depends on the injected mApplication. The other methods pass in the caller's request
 * object.
 */
package com.zenvevel.g360.mvp.model

import android.app.Application

import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.request.RBridgeUnit
import com.zenvevel.common.view.request.RVersion
import com.zenvevel.bim.entity.ProgressParentE
import com.zenvevel.g360.entity.ProjectInfoE
import com.zenvevel.g360.mvp.AppApi
import com.zenvevel.g360.mvp.contract.MainContract
import com.zenvevel.g360.request.RDevice
import com.zenvevel.g360.request.RPerson
import com.zenvevel.g360.request.RProjectInfo
import com.zenvevel.bim.request.RQueryProgress
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class MainModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MainContract.Model {

    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Reads permission_node_id through DataHelper, which needs the lateinit mApplication already
    // injected, or the call throws. For example, a stored 42 sends RPerson(42), while -1 sends
    // RPerson(0).
    override fun queryAccount(): Observable<NetResponse<NetListExt<Any>>> {
        // -1 means no stored node id; fall back to 0
        var id = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        if (id == -1) id = 0
        return this.mRepositoryManager.obtainRetrofitService(AppApi::class.java)
                .queryAccount(RPerson(id))
    }

    // Forwards the request unchanged to the QueryEquipmentDevice endpoint.
    override fun queryDeviceCount(r: RDevice): Observable<NetResponse<NetListExt<Any>>> {
        return this.mRepositoryManager.obtainRetrofitService(AppApi::class.java)
                .queryEquipmentDevice(r)
    }

    override fun queryProjectInfoBridgeUnit(r: RBridgeUnit): Observable<NetResponse<NetListExt<BridgeUnitE>>> {
        return this.mRepositoryManager.obtainRetrofitService(AppApi::class.java)
                .queryProjectInfoBridgeUnit(r)
    }

    override fun queryProgressRateSummary(r: RQueryProgress): Observable<NetResponse<NetListExt<ProgressParentE>>> {
        return this.mRepositoryManager.obtainRetrofitService(AppApi::class.java)
                .queryProgressRateSummary(r)
    }

    override fun queryProjectInfoProject(r: RProjectInfo): Observable<NetResponse<NetListExt<ProjectInfoE>>> {
        return this.mRepositoryManager.obtainRetrofitService(AppApi::class.java)
                .queryProjectInfoProject(r)
    }

    // Unlike the other calls, this one goes through CommonApi and passes the caller's url along
    // with the request.
    override fun queryVersion(url: String, r: RVersion): Observable<NetResponse<NetListExt<VersionE>>> {
        return this.mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
                .queryVersion(url,r)
    }

}
