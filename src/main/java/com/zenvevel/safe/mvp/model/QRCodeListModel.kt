/*
 * Serves the scan record list with two SafeApi calls, one for organizations and one for QR code
 * records. Both obtain the Retrofit service from the repository manager and return its Observable
 * unchanged, so the two requests are independent and each runs only when subscribed.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.mvp.contract.QRCodeListContract
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RSafe
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 扫码记录
 */
@ActivityScope
class QRCodeListModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), QRCodeListContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // ROrgan passes through untouched, and no unwrapping happens here even though the view takes a
    // bare List.
    override fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryOrgan(r)
    }

    override fun querySafeTeachQrcodeList(r: RSafe.RQRCode): Observable<NetResponse<NetListExt<SafeEntity.QRCodeE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).querySafeTeachQrcodeList(r)
    }

}
