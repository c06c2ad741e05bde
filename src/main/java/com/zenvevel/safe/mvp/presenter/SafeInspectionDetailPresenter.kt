/*
 * Queries daily inspections for one id with page -1 and passes the list that NetListExtFunc
 * unwraps to the view, so the screen gets a list rather than a single entity.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.SafeInspectionDetailContract
import com.zenvevel.safe.request.RInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class SafeInspectionDetailPresenter @Inject constructor(model: SafeInspectionDetailContract.Model, rootView: SafeInspectionDetailContract.View) :
    BasePresenter<SafeInspectionDetailContract.Model, SafeInspectionDetailContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler

    /**
     * The daily inspection with this id (a list of one, or empty when there is none).
     */
    fun getData(id: Int) {
        mModel.querySafeDailyInspection(RInspection(page = -1, daily_inspection_id = id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<List<DailyInspectionE>>(mErrorHandler) {
                override fun onNext(t: List<DailyInspectionE>) {
                    mRootView.updateData(t)
                }
            })
    }
}
