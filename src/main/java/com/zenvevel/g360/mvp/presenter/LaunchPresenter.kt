/*
 * Presenter for the launch screen, built by Dagger from its model and view. It receives an error
 * handler, an app manager and the Application by field injection, and it defines no logic of its
 * own.
 */
package com.zenvevel.g360.mvp.presenter

import android.app.Application

import com.zenvevel.g360.mvp.contract.LaunchContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class LaunchPresenter @Inject
constructor(model: LaunchContract.Model, rootView: LaunchContract.View) : BasePresenter<LaunchContract.Model, LaunchContract.View>(model, rootView) {
    // Field injection runs after the constructor, so reading these lateinit fields during
    // construction would throw.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mAppManager: AppManager

    @Inject
    lateinit var mApplication: Application

}
