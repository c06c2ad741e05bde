/*
 * Supplies the network calls for the material-into contract: entry and acceptance records,
 * material name and spec lookups, and organisations. Each method fetches the MaterialApi service
 * from the repository manager and passes the request through unchanged, returning the Observable
 * unsubscribed, so threading, loading and error handling belong to the subscriber.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.request.RQueryMaterialInto
import com.zenvevel.material.request.RQueryMaterialName
import com.zenvevel.material.request.RQueryMaterialSpec
import com.zenvevel.material.request.RQueryOrgan
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * One instance per fragment scope; Dagger passes the repository manager to the constructor and
 * fills the lateinit fields afterwards, so they cannot be read during construction.
 */
@FragmentScope
class MaterialIntoModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialIntoContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    /**
     * The service is looked up on every call rather than kept in a field, so no method depends on
     * another having run first.
     */
    override fun queryMaterialManagementApproachCount(r: RQueryMaterialInto): Observable<NetResponse<NetListExt<MaterialIntoE>>> {
        return mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementApproachCount(r)

    }

    override fun queryMaterialManagementMaterialInformationNameSelect(r: RQueryMaterialName): Observable<NetResponse<NetListExt<QueryMaterialNameE>>> {
        return mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformationNameSelect(r)

    }

    override fun queryMaterialManagementMaterialInformationSpecSelect(r: RQueryMaterialSpec): Observable<NetResponse<NetListExt<QueryMaterialSpecE>>> {
        return mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformationSpecSelect(r)

    }

    /**
     * No unwrapping happens here, so the caller still receives the full NetResponse envelope.
     */
    override fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>> {
        return mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryOrgan(r)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
