/*
 * Builds and uploads a new rectification request and loads the location and organisation lists
 * that its form needs. addData chains RxUtils steps over the videos and pictures, writes two of
 * the resulting names into the request, uploads it through the model and notifies the view.
 * getLocate and queryOrgan each send one query and hand the list to the view. Errors in any chain
 * go to the injected RxErrorHandler instead of onNext.
 */
package com.zenvevel.quality.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.mvp.contract.RectificationAddContract
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.zenvevel.quality.request.RRectificationAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class RectificationAddPresenter @Inject
constructor(model: RectificationAddContract.Model, rootView: RectificationAddContract.View) : BasePresenter<RectificationAddContract.Model, RectificationAddContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application

    // The request passed in is changed in place: its video and picture fields are overwritten
    // before it is uploaded.
    fun addData(videoList: MutableList<FileE>, picList: MutableList<String>, r: RRectificationAdd) {
        RxUtils.videoCompression(mApplication, videoList)
                .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
                .flatMap {
                    // Index 0 feeds the video field and index 1 the picture field. With fewer than
                    // two names, the indexing throws, RxJava routes the exception to onError, and
                    // nothing is uploaded.
                    RxUtils.getFileName(it).let { fileNames ->
                        r.rectify_video = fileNames[0]
                        r.rectify_pic = fileNames[1]
                        mModel.uploadSafeRectify(r)
                    }
                }
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    // This runs only after the upload emits, and the payload is ignored.
                    override fun onNext(t: Any) {
                        mRootView.addSuccessful()
                    }
                })
    }

    fun getLocate() {
        mModel.querySafeRectifyPosition(RQueryLocate())
                .compose(RxUtils.load(mRootView, this, true))
                .map(NetListExtFunc())
                .map { list -> list.mapTo(mutableListOf()) { it.toString() } }
                .subscribe(object : ErrorHandleSubscriber<MutableList<String>>(mErrorHandler) {
                    override fun onNext(t: MutableList<String>) {
                        mRootView.updateLocate(t)
                    }
                })
    }

    fun queryOrgan() {
        // The project id comes from the integer stored under the "permission_node_id" preference,
        // not from the form.
        mModel.queryOrgan(ROrgan(project_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc<OrganE>())
                .subscribe(object : ErrorHandleSubscriber<MutableList<OrganE>>(mErrorHandler){
                    override fun onNext(t: MutableList<OrganE>) {
                        mRootView.setOrganList(t)
                    }
                })
    }
}
