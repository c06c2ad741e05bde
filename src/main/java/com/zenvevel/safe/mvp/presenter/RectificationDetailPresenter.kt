/*
 * Fills the rectification detail screen from two independent requests. getDetail fetches the
 * record by id and unwraps it to one RectificationE; getReplies fetches its replies and unwraps
 * them to a list. The two are not chained, so the view may get the replies before the detail, or
 * only one of them if the other fails.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationDetailContract
import com.zenvevel.safe.request.RRectification
import com.zenvevel.safe.request.RRectificationDetailList
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * As quality's RectificationDetailPresenter: the record and its replies are asked for apart.
 */
@ActivityScope
class RectificationDetailPresenter @Inject constructor(model: RectificationDetailContract.Model, rootView: RectificationDetailContract.View) :
    BasePresenter<RectificationDetailContract.Model, RectificationDetailContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler

    fun getDetail(id: Int) {
        // The first RRectification argument, -1, is passed by position, and rectify_id names the
        // record.
        mModel.querySafeRectify(RRectification(-1, rectify_id = id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc<RectificationE>())
            .subscribe(object : ErrorHandleSubscriber<RectificationE>(mErrorHandler) {
                override fun onNext(t: RectificationE) {
                    mRootView.updateDetail(t)
                }
            })
    }

    fun getReplies(id: Int) {
        // Replies are looked up by passing the same id as rectify_id_union.
        mModel.querySafeRectifyReply(RRectificationDetailList(rectify_id_union = id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc<RectificationDetailE>())
            .subscribe(object : ErrorHandleSubscriber<MutableList<RectificationDetailE>>(mErrorHandler) {
                override fun onNext(t: MutableList<RectificationDetailE>) {
                    mRootView.updateReplyData(t)
                }
            })
    }
}
