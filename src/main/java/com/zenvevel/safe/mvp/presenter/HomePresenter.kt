/*
 * Fetches a token entity and keeps it for later use. queryToken asks for it, unwraps the single
 * MonitorTokenE, saves its app key and token to shared preferences, and initialises EZOpenSDK with
 * that app key. Nothing is passed back to the view.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.mvp.contract.HomeContract
import com.zenvevel.safe.request.RToken
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.videogo.openapi.EZOpenSDK
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) :
    BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application

    /**
     * Loads the camera cloud's token ahead of the camera screens, as VideoMonitorPresenter does:
     * kept under "ysyappkey"/"ysytoken" and the SDK set up with the app key.
     */
    fun queryToken() {
        mModel.queryYsyToken(RToken())
            .compose(RxUtils.load(mRootView, this, false))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<MonitorTokenE>(mErrorHandler) {
                override fun onNext(t: MonitorTokenE) {
                    // Each successful fetch writes both preferences first and initialises the SDK
                    // last, so calling queryToken again re-saves the values and repeats initLib.
                    DataHelper.setStringSF(mApplication, "ysyappkey", t.token_app_key)
                    DataHelper.setStringSF(mApplication, "ysytoken", t.token)
                    EZOpenSDK.initLib(mApplication, t.token_app_key)
                }
            })
    }
}
