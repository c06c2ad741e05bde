/*
 * Loads one daily inspection for its detail screen. It queries the list endpoint with an id and
 * unwraps the result with NetAnyFunc into a single DailyInspectionE before the view sees it.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.mvp.contract.DailyInspectionDetailContract
import com.zenvevel.safe.request.RInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class DailyInspectionDetailPresenter @Inject constructor(model: DailyInspectionDetailContract.Model, rootView: DailyInspectionDetailContract.View) :
    BasePresenter<DailyInspectionDetailContract.Model, DailyInspectionDetailContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler

    /**
     * Loads the one record with this id; the view is updated only when there is one.
     */
    fun getDetail(id: Int) {
        // Page -1 goes together with the id, as in the other detail presenters of this module.
        mModel.querySafeDailyInspection(RInspection(page = -1, daily_inspection_id = id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<DailyInspectionE>(mErrorHandler) {
                override fun onNext(t: DailyInspectionE) {
                    mRootView.updateData(t)
                }
            })
    }
}
