/*
 * Loads pages of rectification records for the list screen. getData sends the request the view
 * built and passes the whole NetListExt wrapper to updateData.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationContract
import com.zenvevel.safe.request.RRectification
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class RectificationPresenter @Inject constructor(model: RectificationContract.Model, rootView: RectificationContract.View) :
    BasePresenter<RectificationContract.Model, RectificationContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler

    fun getData(r: RRectification) {
        mModel.querySafeRectify(r)
            .compose(RxUtils.load(mRootView as BaseListView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<RectificationE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<RectificationE>) {
                    mRootView.updateData(t)
                }
            })
    }
}
