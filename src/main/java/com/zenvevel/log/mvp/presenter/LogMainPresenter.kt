/*
 * Presenter for LogMainContract that issues no requests of its own. It only binds the model and
 * view through BasePresenter and receives the same three injected fields as the other log
 * presenters.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.log.mvp.contract.LogMainContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler

@ActivityScope
class LogMainPresenter
@Inject constructor(model: LogMainContract.Model, rootView: LogMainContract.View)
    : BasePresenter<LogMainContract.Model, LogMainContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

}
