/*
 * Builds the settings screen's network calls. Both read the stored account id from
 * SharedPreferences at call time and return the Retrofit service's Observable unchanged, leaving
 * threading and result handling to the presenter.
 */
package com.zenvevel.common.view.mvp.model

import android.app.Application
import com.zenvevel.common.base.CommonApi
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.mvp.contract.SettingContract
import com.zenvevel.common.view.request.RPic
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class SettingModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SettingContract.Model {
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun updatePic(url: String): Observable<NetResponse<Any>> {
        // Only the address is sent, with the account id, in an RPic body; no file is uploaded
        // here.
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
            .updatePic(RPic(DataHelper.getIntergerSF(mApplication, "accountId"), url))
    }

    override fun logout(): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(CommonApi::class.java)
            .logout(mapOf("account_id" to DataHelper.getIntergerSF(mApplication, "accountId")))
    }
}
