/*
 * Drives pan-tilt control and token setup for a camera playback screen. queryToken fetches a token
 * and app key, stores both in shared preferences, starts EZOpenSDK with the app key and hands the
 * token to the view. startChange and stopChange read the stored token back and post a start or
 * stop command through the model's control to endpoints built on Constans.SERVER_URL. The
 * direction sent by startChange is kept in operate so that the next stopChange can send the same
 * one.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.config.Constans
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.safe.R
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.YsyE
import com.zenvevel.safe.mvp.contract.MonitorPlayContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.videogo.openapi.EZOpenSDK
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class MonitorPlayPresenter @Inject constructor(model: MonitorPlayContract.Model, rootView: MonitorPlayContract.View) : BasePresenter<MonitorPlayContract.Model, MonitorPlayContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager
    private val start = Constans.SERVER_URL + "api/lapp/device/ptz/start"
    private val end = Constans.SERVER_URL + "api/lapp/device/ptz/stop"
    /**
     * Last direction passed to startChange; it stays 0 until startChange is first called, so a
     * stopChange before any start sends direction 0.
     */
    private var operate = 0


    /**
     * Every call sends speed 1. The direction is recorded before the request, so it is kept even
     * if the request fails.
     */
    fun startChange(direction: Int, deviceSerial: String, channel: String) {
        operate = direction
        var map = HashMap<String, Any>()
        // Reads the token saved under "ysytoken" by queryToken, so queryToken must have succeeded
        // earlier for the request to carry a fetched token.
        var token = DataHelper.getStringSF(mApplication, "ysytoken")
        map.put("accessToken", token)
        map.put("deviceSerial", deviceSerial)
        map.put("channelNo", channel)
        map.put("direction", direction)
        map.put("speed", 1)
        mModel
                .control(start, map)
                .compose(RxUtils.io_main())
                .subscribe(object : ErrorHandleSubscriber<YsyE>(mErrorHandler) {
                    override fun onNext(t: YsyE) {
                        // A response code of "4" is shown to the user as unsupported; any other
                        // code is ignored.
                        if (t.code == "4") {
                            ToastUtil.show(mApplication, mApplication.getString(R.string.safe_monitor_unsupport))
                        }
                    }
                })

    }


    /**
     * Sends no speed and repeats operate, so startChange(2, ...) followed by stopChange(...) posts
     * direction 2 to the stop endpoint.
     */
    fun stopChange(deviceSerial: String, channel: String) {
        var map = HashMap<String, Any>()
        var token = DataHelper.getStringSF(mApplication, "ysytoken")
        map.put("accessToken", token)
        map.put("deviceSerial", deviceSerial)
        map.put("channelNo", channel)
        map.put("direction", operate)
        mModel
                .control(end, map)
                .compose(RxUtils.io_main())
                .subscribe(object : ErrorHandleSubscriber<YsyE>(mErrorHandler) {
                    override fun onNext(t: YsyE) {

                    }
                })

    }

    fun queryToken() {
        mModel
                .queryYsyToken()
                .compose(RxUtils.load(mRootView as BaseView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<MonitorTokenE>(mErrorHandler) {

                    override fun onNext(t: MonitorTokenE) {
                        DataHelper.setStringSF(mApplication, "ysyappkey", t.token_app_key)
                        DataHelper.setStringSF(mApplication, "ysytoken", t.token)
                        initEz(mApplication, t.token_app_key)
                        mRootView.updateToken(defaultValue(t.token, ""))
                    }
                })

    }

    private fun initEz(application: Application, ezappkey: String) {
        EZOpenSDK.showSDKLog(true)
        EZOpenSDK.showSDKLog(false)
        EZOpenSDK.enableP2P(true)
        EZOpenSDK.initLib(application, ezappkey)
    }
}
