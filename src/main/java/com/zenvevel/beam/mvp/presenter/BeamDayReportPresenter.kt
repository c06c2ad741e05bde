/*
 * Drives the daily beam progress report screen. Each public method starts one model request,
 * composes RxUtils.load with the view and this presenter, and hands the result to a view callback.
 * Errors go to the injected RxErrorHandler through ErrorHandleSubscriber, so onNext only runs on
 * success. The commit path chains two steps: it resolves picture file names first, then uploads,
 * and on success it notifies other screens over EventBus and closes the view.
 */
package com.zenvevel.beam.mvp.presenter

import android.app.Application
import android.view.View

import com.zenvevel.beam.entity.BeamDailyProgressInfo
import com.zenvevel.beam.entity.BeamField
import com.zenvevel.beam.entity.ProjectInfoBridgeComponentGroupE
import com.zenvevel.beam.entity.QueryWisdomBeamDailyProgressInfoGroupBody
import com.zenvevel.beam.entity.UploadBeamDailyProgressBody
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.mvp.ui.widget.ViewBeamReportDayData
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import org.simple.eventbus.EventBus

@ActivityScope
class BeamDayReportPresenter @Inject constructor(model: BeamDayReportContract.Model, rootView: BeamDayReportContract.View) : BasePresenter<BeamDayReportContract.Model, BeamDayReportContract.View>(model, rootView) {

    /**
     * Dagger field injection fills these lateinit properties after construction, so reading one
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun queryWisdomBeamBeamField() {
        mModel.queryWisdomBeamBeamField()
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamField>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BeamField>) {
                        // A null result is turned into an empty list, so the view callback never
                        // receives null.
                        mRootView.setBeamFieldData(t.result.orEmpty())
                    }
                })
    }

    fun commit(body: UploadBeamDailyProgressBody, data2: List<String?>) {
        RxUtils.getFileName(mApplication, data2, body.daily_progress_pic)
                .flatMap {
                    // The body is changed in place: the value emitted by getFileName replaces
                    // daily_progress_pic, and the upload starts only after that step emits.
                    body.daily_progress_pic = it
                    mModel.uploadWisdomBeamDailyProgress(body)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        ToastUtil.show(mApplication, "提交成功")
                        // The event is posted under the refresh_beam tag so that subscribers to
                        // that tag can reload. The view is killed only after the post.
                        EventBus.getDefault().post(EventBusObject(1), "refresh_beam")
                        mRootView.killMyself()
                    }
                })
    }

    /**
     * targetView and view play no part in the request. They are passed through unchanged so the
     * view callback knows where to show the history.
     */
    fun queryWisdomBeamDailyProgressInfoGroup(dailyProgressBeamFieldUnion: Int, targetView: View, view: ViewBeamReportDayData) {
        mModel.queryWisdomBeamDailyProgressInfoGroup(QueryWisdomBeamDailyProgressInfoGroupBody(dailyProgressBeamFieldUnion))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BeamDailyProgressInfo>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BeamDailyProgressInfo>) {
                        mRootView.setBeamTypeHistoryData(t.result.orEmpty(), targetView, view)
                    }
                })
    }

    fun queryBridgeNumber(bridgeProjectId: Int) {
        mModel.queryProjectInfoBridgeComponentGroup(bridgeProjectId)
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectInfoBridgeComponentGroupE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<ProjectInfoBridgeComponentGroupE>) {
                        // bridgeProjectId is handed back with the list so the view can tell which
                        // project the numbers belong to.
                        mRootView.setBridgeNumberList(t.result.orEmpty(), bridgeProjectId)
                    }
                })
    }

}
