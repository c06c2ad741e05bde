/*
 * Backs the home screen with a single organ query through MaterialApi. It returns the Retrofit
 * Observable so the caller subscribes and chooses threads.
 */
package com.zenvevel.material.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.entity.*
import com.zenvevel.material.mvp.contract.HomeContract
import com.zenvevel.material.request.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

/** Forwards each call to MaterialApi; the subscriber decides threading and errors. */
@ActivityScope
class HomeModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {
    /**
     * The same endpoint and request type AddWarnModel.queryOrgan uses.
     */
    override fun queryOrgan(r: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>> =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryOrgan(r)
}
