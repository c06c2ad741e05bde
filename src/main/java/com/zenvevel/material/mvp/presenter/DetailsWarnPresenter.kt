/*
 * Loads one usage record by id for the detail screen. It builds a request holding only the id,
 * runs it through the shared loading transformer, unwraps the list with NetListExtFunc and hands
 * the first record to the View. An empty result leaves the screen unchanged, and errors go to the
 * injected handler.
 */
package com.zenvevel.material.mvp.presenter

import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.request.RQueryMaterialStatistic
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class DetailsWarnPresenter @Inject constructor(model: DetailsWarnContract.Model, rootView: DetailsWarnContract.View) :
        BasePresenter<DetailsWarnContract.Model, DetailsWarnContract.View>(model, rootView) {
    /**
     * Field-injected after construction, so it must be set before any query subscribes.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** Loads the usage record with this id and shows it. */
    fun queryMaterialManagementUsageStatistics(id: Int) {
        // Only statisticsId is set; every other field keeps its default.
        mModel.queryMaterialManagementUsageStatistics(RQueryMaterialStatistic(statisticsId = id))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<MaterialStatisticE>>(mErrorHandler) {
                    override fun onNext(t: List<MaterialStatisticE>) {
                        // firstOrNull skips the update instead of throwing when no record matches.
                        t.firstOrNull()?.let { mRootView.updateDetail(it) }
                    }
                })
    }
}
