/*
 * Drives the monthly beam plan report screen by starting model requests and passing their results
 * to the view. Each public method starts one model request, applies RxUtils.load with the view and
 * this presenter, and subscribes with an ErrorHandleSubscriber, so failures go to the injected
 * RxErrorHandler and onNext runs only on success. Dagger fills the lateinit fields after
 * construction, so they must not be read in the constructor.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import com.zenvevel.beam.R
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.ProjectInfoBridgeUnitE
import com.zenvevel.beam.entity.UploadBeamMonthPlanBody
import com.zenvevel.beam.mvp.contract.BeamMonthReportContract
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus
import javax.inject.Inject

@ActivityScope
class BeamMonthReportPresenter @Inject
constructor(model: BeamMonthReportContract.Model, rootView: BeamMonthReportContract.View)
    : BasePresenter<BeamMonthReportContract.Model, BeamMonthReportContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun queryWisdomBeamBeamField() {
        mModel.queryWisdomBeamBeamField().compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamField>>(mErrorHandler) {
                    override fun onNext(response: NetListExt<BeamField>) {
                        // A null result list becomes an empty list, so the view is still called on
                        // success even when there are no fields.
                        mRootView.setBeamFieldData(response.result.orEmpty())
                    }
                })
    }

    fun queryBridge(bridgeId: Int) {
        mModel.queryProjectInfoBridgeUnit(bridgeId).compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectInfoBridgeUnitE>>(mErrorHandler) {
                    override fun onNext(response: NetListExt<ProjectInfoBridgeUnitE>) {
                    }
                })
    }

    // isModify is passed unchanged to the model together with the report body.
    fun commit(report: UploadBeamMonthPlanBody, isModify: Boolean) {
        mModel.uploadWisdomBeamMonthlyPlan(report, isModify).compose(RxUtils.load(mRootView, this)).subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
            // Runs only after a successful upload. It shows the success toast, then posts
            // EventBusObject(2) under the "refresh_beam" tag so subscribers to that tag hear about
            // it, then closes the view. If the upload fails, none of this runs and the screen
            // stays open with its input.
            override fun onNext(response: Any) {
                ToastUtil.show(mApplication, mApplication.resources.getString(R.string.submit_success))
                EventBus.getDefault().post(EventBusObject(2), "refresh_beam")
                mRootView.killMyself()
            }
        })
    }

    fun queryBridgeNumber(bridgeProjectId: Int) {
        mModel.queryProjectInfoBridgeComponentGroup(bridgeProjectId).compose(RxUtils.load(mRootView, this)).subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectInfoBridgeComponentGroupE>>(mErrorHandler) {
            override fun onNext(response: NetListExt<ProjectInfoBridgeComponentGroupE>) {
                // The requested bridgeProjectId is handed back with the list, so the view learns
                // which project the component groups belong to. A null result is sent as an empty
                // list.
                mRootView.setBridgeNumberList(response.result.orEmpty(), bridgeProjectId)

            }
        })
    }
}
