/*
 * Model of the document-sharing screen: it asks the repository manager for the PdfApi Retrofit
 * service and forwards the query unchanged, returning the wrapped response for the presenter to
 * unwrap.
 */
package com.zenvevel.pdf.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.pdf.PdfApi
import com.zenvevel.pdf.entity.PdfE
import com.zenvevel.pdf.mvp.contract.HomeContract
import com.zenvevel.pdf.request.RQueryProjectDoc
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class HomeModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {

    /**
     * No caching or mapping happens here, and the Retrofit observable does nothing until the
     * presenter subscribes.
     */
    override fun queryProjectInfoProjectDoc(r: RQueryProjectDoc): Observable<NetResponse<NetListExt<PdfE>>> =
        mRepositoryManager.obtainRetrofitService(PdfApi::class.java).queryProjectInfoProjectDoc(r)
}
