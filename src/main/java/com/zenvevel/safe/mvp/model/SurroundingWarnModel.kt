/*
 * Data layer for a screen that needs both organisation lists and smart-capture records. Each of
 * its two queries gets the SafeApi Retrofit service through the repository manager and returns
 * that call's Observable unchanged. Mapping, threading and error handling are left to the
 * presenter that subscribes.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.SurroundingWarnContract
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.ROrgan
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class SurroundingWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SurroundingWarnContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The ROrgan filter is forwarded as given. The list arrives still wrapped in NetResponse and
     * NetListExt, so callers must unwrap it themselves, for example with NetListExtFunc.
     */
    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryOrgan(r)

    override fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>> = mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeSmartCapture(r)

}
