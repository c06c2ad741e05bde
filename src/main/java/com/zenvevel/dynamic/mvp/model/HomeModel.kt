/*
 * Fetches pages of project news for the home list through the repository manager's Retrofit
 * services.
 */
package com.zenvevel.dynamic.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.dynamic.DynamicApi
import com.zenvevel.dynamic.entity.DynamicE
import com.zenvevel.dynamic.mvp.contract.HomeContract
import com.zenvevel.dynamic.request.RQueryArticleNews
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class HomeModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {

    /**
     * obtainRetrofitService hands back a DynamicApi service from the repository manager. The
     * Observable it returns is cold, so no request goes out until the presenter subscribes to it.
     */
    override fun queryArticleNews(r: RQueryArticleNews): Observable<NetResponse<NetListExt<DynamicE>>> =
        mRepositoryManager.obtainRetrofitService(DynamicApi::class.java).queryArticleNews(r)
}
