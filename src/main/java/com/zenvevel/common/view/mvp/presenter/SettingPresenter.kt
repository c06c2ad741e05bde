/*
 * Drives the settings screen: it chains the picture upload into the avatar-change request, and it
 * sends the logout request. It runs each through RxUtils.load with the view and reports success to
 * the view, while failures go to the injected RxErrorHandler through ErrorHandleSubscriber.
 */
package com.zenvevel.common.view.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.mvp.contract.SettingContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SettingPresenter @Inject
constructor(model: SettingContract.Model, rootView: SettingContract.View) :
    BasePresenter<SettingContract.Model, SettingContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * Uploads the picked picture, then makes its address the account's avatar.
     */
    fun updatePic(path: String) {
        RxUtils.getFileName(mApplication, listOf(path), null)
            .flatMap { url -> mModel.updatePic(url).map { NetResponse(it.status, it.msg, url) } }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<String>(mErrorHandler) {
                override fun onNext(t: String) {
                    mRootView.updatePicSuccessful(t)
                }
            })
    }

    fun loginOut() {
        mModel.logout()
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.loginOutSuccessful()
                }
            })
    }
}
