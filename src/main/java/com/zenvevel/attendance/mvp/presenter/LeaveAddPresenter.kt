/*
 * Sends the leave form's RLeaveAdd through the model and tells the view once the save is done.
 * Errors go to the injected RxErrorHandler through ErrorHandleSubscriber instead of reaching the
 * view.
 */
package com.zenvevel.attendance.mvp.presenter

import com.zenvevel.attendance.mvp.contract.LeaveAddContract
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class LeaveAddPresenter @Inject constructor(model: LeaveAddContract.Model, rootView: LeaveAddContract.View) :
    BasePresenter<LeaveAddContract.Model, LeaveAddContract.View>(model, rootView) {

    /**
     * Filled by Dagger's member injection after the constructor runs, since it is not a
     * constructor parameter.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * Files a new request (leave_id 0) or saves the edit of one.
     */
    fun submit(r: RLeaveAdd) {
        (if (r.leave_id == 0) mModel.uploadWorkerLeave(r) else mModel.updateWorkerLeave(r))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                // The value emitted here is ignored; receiving it is what marks the save as done.
                override fun onNext(t: Any) {
                    mRootView.submitSuccess()
                }
            })
    }
}
