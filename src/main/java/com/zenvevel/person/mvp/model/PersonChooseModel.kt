/*
 * Model of the person picker: both methods obtain the PersonApi Retrofit service from the
 * repository manager and forward the request unchanged, returning NetResponse-wrapped lists.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class PersonChooseModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PersonChooseContract.Model {

    /**
     * Fetches the unit tree with head counts, a different PersonApi call from the plain
     * organisation tree used by OrgChooseModel.
     */
    override fun queryOrganAccountCountTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganAccountCountTree(r)

    /**
     * Fetches the accounts for an RPerson, the same PersonApi call PersonContract's model
     * declares.
     */
    override fun queryOrganAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganAccount(r)
}
