/*
 * Loads usage statistics for materials with warning levels, fills the name and specification
 * selectors, and deletes a statistics record. Each method builds a request, calls the matching
 * model method, composes it with RxUtils.load bound to the view and this presenter, and subscribes
 * through an ErrorHandleSubscriber. That subscriber sends failures to mErrorHandler and successes
 * to a view callback. Only the paged statistics result keeps its NetListExt wrapper, while the
 * selector lookups are mapped to plain lists.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.request.RDeleteMaterialStatistics
import com.zenvevel.material.request.RQueryMaterialName
import com.zenvevel.material.request.RQueryMaterialSpec
import com.zenvevel.material.request.RQueryMaterialStatistic
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class MaterialWarnPresenter @Inject constructor(model: MaterialWarnContract.Model, rootView: MaterialWarnContract.View)
    : BasePresenter<MaterialWarnContract.Model, MaterialWarnContract.View>(model, rootView) {

    /**
     * All three fields are lateinit and injected after construction, so reading any of them
     * earlier throws.
     */
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager

    /** 使用统计 */
    fun queryMaterialManagementUsageStatistics(organId: Int, startDate: String, endDate: String,
                                               materialName: String, materialSpec: String, warnLevel: String, page: Int) {
        // The materialSpec argument is sent in the request's materialModel field, and warnLevel is
        // sent as a string.
        mModel.queryMaterialManagementUsageStatistics(RQueryMaterialStatistic(organId = organId, warnLevel = warnLevel, startDate = startDate,
                endDate = endDate, materialName = materialName, materialModel = materialSpec, page = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<MaterialStatisticE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<MaterialStatisticE>) {
                        mRootView.setQueryMaterialManagementUsageStatisticsSuc(t)
                    }
                })
    }

    /** 材料名称 */
    fun queryMaterialNameSelect(showLoading: Boolean, sectionId: Int) {
        // NetListExtFunc turns the response into a plain List of names before the subscriber sees
        // it.
        mModel.queryMaterialManagementMaterialInformationNameSelect(RQueryMaterialName(organId = 0))
                .compose(RxUtils.load(mRootView, this, showLoading))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialNameE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryMaterialNameE>) {
                        mRootView.setQueryMaterialManagementMaterialInformationNameSelectSuc(t)
                    }
                })
    }

    /** 规格型号 */
    fun queryMaterialSpecSelect(showLoading: Boolean, materialName: String) {
        // The request is keyed only by materialName, and showLoading is passed through to
        // RxUtils.load on each call.
        mModel.queryMaterialManagementMaterialInformationSpecSelect(RQueryMaterialSpec(materialName = materialName))
                .compose(RxUtils.load(mRootView, this, showLoading))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialSpecE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryMaterialSpecE>) {
                        mRootView.setQueryMaterialManagementMaterialInformationSpecSelectSuc(t)
                    }
                })
    }

    /** 使用统计_删除 */
    fun delMaterialManagementUsageStatistics(accountId: Int, statisticsId: Int) {
        // The loading flag is always true here, and the response is typed Any and ignored.
        mModel.delMaterialManagementUsageStatistics(RDeleteMaterialStatistics(accountId = accountId, statisticsId = statisticsId))
                .compose(RxUtils.load(mRootView, this, true))
                .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                    override fun onNext(t: Any) {
                        // No data reaches the view on success, so any refresh of the statistics
                        // list is left to the view.
                        mRootView.onSuccessful()
                    }
                })
    }

}
