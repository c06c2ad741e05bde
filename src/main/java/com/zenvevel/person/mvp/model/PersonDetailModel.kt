/*
 * Turns the person-detail contract's three calls into requests on the PersonApi Retrofit service
 * obtained from the repository manager: reading an account, listing its worker credentials and
 * deleting one. Each method only forwards its request object and returns the service's Observable
 * unchanged, leaving threading, loading and error handling to the presenter that subscribes.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.PersonDetailContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class PersonDetailModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PersonDetailContract.Model {

    override fun queryAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryAccount(r)

    override fun queryWorkerCredentials(r: RCard): Observable<NetResponse<NetListExt<CardE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryWorkerCredentials(r)

    /**
     * The reply body is typed Any, and the presenter ignores it, so the caller learns only whether
     * the call succeeded.
     */
    override fun delWorkerCredentials(r: RDelCard): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).delWorkerCredentials(r)
}
