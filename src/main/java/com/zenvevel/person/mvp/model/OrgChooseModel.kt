/*
 * Model of the organisation picker: it obtains the PersonApi Retrofit service from the repository
 * manager and forwards the ROrgan unchanged, returning the wrapped tree.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.PersonApi
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class OrgChooseModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), OrgChooseContract.Model {

    /**
     * No mapping or caching happens here; unwrapping is left to the caller.
     */
    override fun queryOrganTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganTree(r)
}
