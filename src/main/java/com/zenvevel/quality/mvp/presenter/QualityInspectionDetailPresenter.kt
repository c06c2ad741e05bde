/*
 * Loads one daily quality inspection for the detail view by running the list query narrowed to an
 * id, then hands the unwrapped list to the view. The model supplies the raw observable,
 * RxUtils.load is composed with the view and this presenter, and NetListExtFunc strips the
 * NetListExt wrapper to a mutable list. Errors reach the injected RxErrorHandler through
 * ErrorHandleSubscriber instead of onNext.
 */
package com.zenvevel.quality.mvp.presenter

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.mvp.contract.QualityInspectionDetailContract
import com.zenvevel.quality.request.RQualityInspection
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class QualityInspectionDetailPresenter @Inject
constructor(model: QualityInspectionDetailContract.Model, rootView: QualityInspectionDetailContract.View) :
    BasePresenter<QualityInspectionDetailContract.Model, QualityInspectionDetailContract.View>(model, rootView) {
    // Field-injected by Dagger after construction; because it is lateinit, calling getData before
    // injection would throw UninitializedPropertyAccessException.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * The inspection with this id, as the list query answers it for that one id.
     */
    fun getData(id: Int) {
        // Only the last argument varies; every lookup passes the other fixed values as they stand.
        mModel.queryQualityDailyInspection(RQualityInspection(0, 0, "", "", -1, id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetListExtFunc())
            .subscribe(object : ErrorHandleSubscriber<MutableList<DailyQualityInspectionE>>(mErrorHandler) {
                // The whole list is passed on as received, whether empty or holding several
                // entries, and no single element is chosen here.
                override fun onNext(t: MutableList<DailyQualityInspectionE>) {
                    mRootView.updateData(t)
                }
            })
    }
}
