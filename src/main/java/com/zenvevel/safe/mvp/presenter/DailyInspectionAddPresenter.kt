/*
 * Presenter for the daily inspection entry screen, with three independent flows. The first submits
 * the form after compressing videos and passing all file paths through RxUtils.getFileName. The
 * second loads organisations of type 40 under the stored permission node, and the third loads
 * position strings of type 7. Each flow binds loading state and lifecycle through RxUtils.load,
 * sends errors to the injected RxErrorHandler and hands only successful results to the view.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.DailyInspectionAddContract
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryLocate
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class DailyInspectionAddPresenter @Inject
constructor(model: DailyInspectionAddContract.Model, rootView: DailyInspectionAddContract.View) : BasePresenter<DailyInspectionAddContract.Model, DailyInspectionAddContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    // Compresses the videos, uploads them together with the pictures, then submits the inspection
    fun addData(videoList: List<FileE>, picList: List<String>, r: RInspectionAdd) {
        RxUtils.videoCompression(mApplication, videoList)
                .flatMap { fileList -> RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(fileList);addAll(picList) }, "") }
                .flatMap {
                    val fileList = RxUtils.getFileName(it)
                    // fileList is read at indexes 0 and 1 without a size check. Fewer than two
                    // entries fail the chain, and the view gets no success callback.
                    r.daily_inspection_video = fileList[0]
                    r.daily_inspection_pic = fileList[1]
                    mModel.uploadSafeDailyInspection(r)
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(data: Any) {
                        mRootView.addSuccessful()
                    }

                })
    }

    fun queryOrgan() {
        // node_id is the integer saved under "permission_node_id". NetListExtFunc unwraps the
        // response into a plain List<OrganE> before it reaches the view.
        mModel.queryOrgan(ROrgan(organ_type = 40, node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<OrganE>>(mErrorHandler) {
                    override fun onNext(t: List<OrganE>) {
                        mRootView.setOrganList(t)
                    }

                })
    }

    fun getLocate() {
        // This flow passes true as a third argument to RxUtils.load, unlike the other two. Each
        // returned item is converted with toString(), so the view receives plain strings.
        mModel.querySafeDailyInspectionPosition(RQueryLocate(type = 7))
                .compose(RxUtils.load(mRootView, this, true))
                .map(NetListExtFunc())
                .map { list -> list.map { it.toString() } }.subscribe(object : ErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    override fun onNext(t: List<String>) {
                        mRootView.updateLocate(t)
                    }

                })
    }

}
