/*
 * Backs a fragment-scoped screen with two read queries, one for process inspection records and one
 * for organisation entries, each wrapped in a NetListExt list. Both methods forward their request
 * object to the QualityApi Retrofit service from the repository manager and return its Observable
 * unchanged. The two calls share no state, so they can run in any order.
 */
package com.zenvevel.quality.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.QualityApi
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcess
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class ProcessModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager),
    ProcessContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryQualityProcessInspection(r: RProcess): Observable<NetResponse<NetListExt<ProcessE>>> {
        // Any filtering comes only from the fields of the RProcess object, because this layer adds
        // none.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryQualityProcessInspection(r)
    }

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> {
        // Independent of the inspection query. If the two results are combined at all, the caller
        // does it.
        return mRepositoryManager.obtainRetrofitService(QualityApi::class.java).queryOrgan(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
