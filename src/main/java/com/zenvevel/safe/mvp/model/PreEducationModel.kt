/*
 * Serves the pre-job education fragment with two requests: a page of education records and a list
 * of organisations. Each one is forwarded to the SafeApi Retrofit service and returned as the raw
 * response Observable. The class is fragment-scoped, so one instance lives with the fragment's
 * component.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.mvp.contract.PreEducationContract
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RSafePreEducation
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@FragmentScope
class PreEducationModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PreEducationContract.Model {
    /**
     * Both overrides share this lookup, so every request goes through the same repository manager.
     */
    private fun api() = mRepositoryManager.obtainRetrofitService(SafeApi::class.java)

    override fun querySafeEducation(r: RSafePreEducation): Observable<NetResponse<NetListExt<PreEducationE>>> = api().querySafeEducation(r)

    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = api().queryOrgan(r)
}
