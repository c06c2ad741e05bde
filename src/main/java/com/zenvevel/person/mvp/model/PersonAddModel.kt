/*
 * Model of the add-or-edit person screen: each method obtains the PersonApi Retrofit service from
 * the repository manager and forwards its request unchanged; create and update share one request
 * type.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.PersonApi
import com.zenvevel.person.entity.ServiceCompanyE
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.PersonAddContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class PersonAddModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PersonAddContract.Model {

    /**
     * Creates an account from RPersonAddEdit; updateAccount sends the same type to a different
     * PersonApi method.
     */
    override fun uploadAccount(r: RPersonAddEdit): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).uploadAccount(r)

    override fun updateAccount(r: RPersonAddEdit): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).updateAccount(r)

    /**
     * Returns the service companies as ServiceCompanyE entries; turning them into the view's
     * strings happens outside this model.
     */
    override fun queryProjectInfoServiceCompany(r: RServiceCompany): Observable<NetResponse<NetListExt<ServiceCompanyE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryProjectInfoServiceCompany(r)
}
