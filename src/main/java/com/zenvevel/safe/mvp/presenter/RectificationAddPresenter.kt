/*
 * Runs the add-rectification screen's three requests. addData compresses the videos, hands them
 * with the pictures to RxUtils.getFileName, writes the two names it gets back into the request and
 * files it. getLocate turns each position record into a string for the view. queryOrgan lists
 * organisations with organ_type 40 under the node saved in preferences. Every chain reports errors
 * through the injected handler, and the view only hears of success.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.mvp.contract.RectificationAddContract
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryLocate
import com.zenvevel.safe.request.RRectificationAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * As quality's RectificationAddPresenter: uploads the media, then files the rectification.
 */
@ActivityScope
class RectificationAddPresenter @Inject constructor(model: RectificationAddContract.Model, rootView: RectificationAddContract.View) :
    BasePresenter<RectificationAddContract.Model, RectificationAddContract.View>(model, rootView) {
    /**
     * Shared by all three subscriptions, so injection must finish before any of them runs.
     */
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application

    /**
     * The request r is changed in place: rectify_video and rectify_pic are overwritten just before
     * it is sent.
     */
    fun addData(videoList: List<FileE>, picList: List<String>, r: RRectificationAdd) {
        // Compressed videos come first in the merged list, followed by the pictures in their given
        // order.
        RxUtils.videoCompression(mApplication, videoList)
            .flatMap { RxUtils.getFileName(mApplication, mutableListOf<String>().apply { addAll(it); addAll(picList) }, "") }
            .flatMap {
                // Index 0 fills the video field and index 1 the picture field. A shorter list
                // throws inside flatMap, and the error reaches the handler instead of the view.
                RxUtils.getFileName(it).let { names ->
                    r.rectify_video = names[0]
                    r.rectify_pic = names[1]
                    mModel.uploadSafeRectify(r)
                }
            }
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) {
                    mRootView.addSuccessful()
                }
            })
    }

    fun getLocate() {
        mModel.querySafeRectifyPosition(RQueryLocate())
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
        // The node id is read from preferences under permission_node_id on every call, so a later
        // change to that value applies to the next query.
        mModel.queryOrgan(ROrgan(node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id"), organ_type = 40))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc<OrganE>())
            .subscribe(object : ErrorHandleSubscriber<MutableList<OrganE>>(mErrorHandler) {
                override fun onNext(t: MutableList<OrganE>) {
                    mRootView.setOrganList(t)
                }
            })
    }
}
