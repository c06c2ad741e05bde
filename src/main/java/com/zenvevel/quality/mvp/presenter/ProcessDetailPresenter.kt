/*
 * Backs the detail screen of a single process inspection. It fetches the record's info and sends
 * an approval decision for it. Both requests run through RxUtils.load with the view and this
 * presenter. Errors are routed to the injected RxErrorHandler.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessDetailContract
import com.zenvevel.quality.request.RApprovalProcess
import com.zenvevel.quality.request.RProcessDetail
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class ProcessDetailPresenter @Inject constructor(model: ProcessDetailContract.Model, rootView: ProcessDetailContract.View) :
        BasePresenter<ProcessDetailContract.Model, ProcessDetailContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    fun queryQualityProcessInspectionInfo(id: Int) {
        // The numeric id is sent as a string; appending "" adds nothing, so an id of 42 becomes
        // "42".
        mModel.queryQualityProcessInspectionInfo(RProcessDetail(id.toString() + ""))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<ProcessE>>(mErrorHandler) {
                    override fun onNext(t: List<ProcessE>) {
                        // The response is a list, but only its first element is shown. An empty
                        // list leaves the view unchanged.
                        if (t.isNotEmpty())
                            mRootView.setData(t[0])
                    }
                })
    }

    /**
     * The arguments go to RApprovalProcess by position, so their order must match its constructor.
     * The remark is empty unless the caller supplies one.
     */
    fun approvalQualityProcessInspection(id: Int, accountId: Int, state: Int, remark: String = "") {
        mModel.approvalQualityProcessInspection(RApprovalProcess(id, accountId, state, remark))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.approvalSuccess()
                    }
                })
    }
}
