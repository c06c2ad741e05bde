/*
 * Implements the add-pre-education Model by handing the request straight to the SafeApi Retrofit
 * service obtained from the repository manager, under activity scope.
 */
package com.zenvevel.safe.mvp.model

import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.mvp.contract.AddPreEducationContract
import com.zenvevel.safe.request.RUploadPreEducation
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class AddPreEducationModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddPreEducationContract.Model {
    /**
     * Returns the Retrofit Observable unchanged, so scheduling and error handling are left to
     * whoever subscribes.
     */
    override fun uploadSafeEducation(r: RUploadPreEducation): Observable<NetResponse<Any>> =
        mRepositoryManager.obtainRetrofitService(SafeApi::class.java).uploadSafeEducation(r)
}
