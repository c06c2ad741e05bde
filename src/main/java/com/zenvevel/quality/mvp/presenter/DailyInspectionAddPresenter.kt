/*
 * Drives the daily inspection entry screen through three independent requests. addData compresses
 * videos, merges them with picture paths, resolves file names and uploads the filled
 * RInspectionAdd. getLocate loads position choices as strings, and queryOrgan loads the
 * organization list for the stored permission node. Each call builds its own Rx chain, sends its
 * result to one view method and routes errors to the injected RxErrorHandler.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.DailyInspectionAddContract
import com.zenvevel.quality.request.RInspectionAdd
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class DailyInspectionAddPresenter @Inject
constructor(model: DailyInspectionAddContract.Model, rootView: DailyInspectionAddContract.View)
    : BasePresenter<DailyInspectionAddContract.Model, DailyInspectionAddContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    fun addData(videoList: MutableList<FileE>, picList: MutableList<String>, r: RInspectionAdd) {
        RxUtils.videoCompression(mApplication, videoList)
                .flatMap { list -> val newList = ArrayList<String>()
                         // Compressed video entries go in first and picture paths after them, so
                         // the combined list always keeps that order.
                         newList.addAll(list)
                         newList.addAll(picList)
                         RxUtils.getFileName(mApplication, newList, "")
                }
                .flatMap { name -> val fileName = RxUtils.getFileName(name)
                         // getFileName(name) must yield at least two entries, with index 0 going
                         // to the video field and index 1 to the picture field; a shorter array
                         // throws inside flatMap, which sends the failure to the error handler
                         // instead of addSuccessful.
                         r.daily_inspection_video =fileName[0]
                         r.daily_inspection_pic =fileName[1]
                         mModel.uploadSafeDailyInspection(r)}
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        mRootView.addSuccessful()
                    }
                })
    }

    //获取定位
    fun getLocate() {
        mModel.querySafeDailyInspectionPosition(RQueryLocate())
                .compose(RxUtils.load(mRootView, this, true))
                .map(NetListExtFunc())
                .map { list -> list.map { it.toString() } }
                .subscribe(object : ErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    override fun onNext(t: List<String>) {
                        mRootView.updateLocate(t)
                    }
                })
    }

    fun queryOrgan() {
        // The last ROrgan argument is the integer saved under the key permission_node_id, so the
        // query follows whatever node was stored before this screen opened.
        mModel.queryOrgan(ROrgan(null, null, null, 0, null, DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<OrganE>>(mErrorHandler) {
                    override fun onNext(t: List<OrganE>) {
                        mRootView.setOrganList(t)
                    }
                })
    }
}
