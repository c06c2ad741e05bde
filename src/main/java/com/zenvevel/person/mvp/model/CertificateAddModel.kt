/*
 * Model of the certificate screen: each method obtains the PersonApi Retrofit service from the
 * repository manager and forwards the RAddEditCard unchanged, returning the raw response.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.PersonApi
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.CertificateAddContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class CertificateAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CertificateAddContract.Model {

    override fun uploadWorkerCredentials(r: RAddEditCard): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).uploadWorkerCredentials(r)

    /**
     * Uses the same request type as uploadWorkerCredentials; only the PersonApi method differs.
     */
    override fun updateWorkerCredentials(r: RAddEditCard): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).updateWorkerCredentials(r)
}
