/*
 * Backs the staff list screen's contract with PersonApi: listing the accounts of a unit node and
 * deleting an account. Both methods fetch the Retrofit service from the repository manager on each
 * call and hand back its Observable as is, leaving threading, loading and errors to the presenter.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.PersonContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class PersonModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PersonContract.Model {

    override fun queryOrganAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganAccount(r)

    override fun delAccount(r: RPersonDel): Observable<NetResponse<Any>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).delAccount(r)
}
