/*
 * Fragment-scoped presenter for the process inspection list. It loads the organ list and fetches
 * pages of inspections filtered by organ, time range and state. Both requests run through
 * RxUtils.load and report failures to the injected RxErrorHandler. The organ query passes an extra
 * true to RxUtils.load, which the list query does not.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.mvp.contract.ProcessContract
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcess
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class ProcessPresenter @Inject constructor(model: ProcessContract.Model, rootView: ProcessContract.View) :
        BasePresenter<ProcessContract.Model, ProcessContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    @Inject
    lateinit var mApplication: Application

    @Inject
    lateinit var mAppManager: AppManager

    fun queryOrgan() {
        var intergerSF = DataHelper.getIntergerSF(mApplication, "permission_node_id")
        // As on the add screen, the project id comes from the stored "permission_node_id" value.
        mModel.queryOrgan(ROrgan(project_id = intergerSF))
                .compose(RxUtils.load(mRootView, this, true))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<OrganE>>(mErrorHandler) {
                    override fun onNext(t: List<OrganE>) {
                        mRootView.setOrganList(t)
                    }
                })
    }

    /**
     * Here organId is sent as project_id, state as due_state and page as pageIndex. The result is
     * not mapped through NetListExtFunc, so the view receives the whole NetListExt wrapper rather
     * than a plain list.
     */
    fun queryQualityProcessInspection(page: Int, organId: Int, endTime: String, startTime: String, state: Int) {
        mModel.queryQualityProcessInspection(RProcess(pageIndex = page, project_id = organId, end_time = endTime, start_time = startTime, due_state = state))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProcessE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<ProcessE>) {
                        mRootView.setListData(t)
                    }
                })
    }
}
