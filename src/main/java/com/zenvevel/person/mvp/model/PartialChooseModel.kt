/*
 * Model of the two-level picker: both methods obtain the PersonApi Retrofit service from the
 * repository manager and forward their request unchanged, returning NetResponse-wrapped lists.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.request.*
import com.zenvevel.person.mvp.contract.PartialChooseContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class PartialChooseModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PartialChooseContract.Model {

    /**
     * Fetches the build tree for the RPartial request.
     */
    override fun queryProjectInfoProjectBuildTree(r: RPartial): Observable<NetResponse<NetListExt<PartialE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryProjectInfoProjectBuildTree(r)

    /**
     * Fetches project items for the RPartialChild request, separately from the tree, so the two
     * lists load independently.
     */
    override fun queryProjectInfoProjectItem(r: RPartialChild): Observable<NetResponse<NetListExt<PartialChildE>>> =
            mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryProjectInfoProjectItem(r)
}
