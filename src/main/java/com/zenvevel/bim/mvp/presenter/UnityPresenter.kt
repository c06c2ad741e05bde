/*
 * Drives two house queries for the unity view. One lists the house units under an organ node, and
 * the other fetches a house summary for a prepared request. Both calls follow the same chain:
 * UnityContract.Model, then RxUtils.load with the view and this presenter, then NetListExtFunc to
 * unwrap NetListExt. They subscribe through ErrorHandleSubscriber, so errors go to the injected
 * RxErrorHandler. Each result reaches the view through its own success callback.
 */
package com.zenvevel.bim.mvp.presenter

import android.app.Application

import com.zenvevel.bim.entity.QueryHouseHouseSummaryE
import com.zenvevel.bim.entity.QueryHouseUnitE
import com.zenvevel.bim.mvp.contract.UnityContract
import com.zenvevel.bim.request.RQueryHouseHouseSummary
import com.zenvevel.bim.request.RQueryHouseUnit
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class UnityPresenter
@Inject
constructor(model: UnityContract.Model, rootView: UnityContract.View) :
        BasePresenter<UnityContract.Model, UnityContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // Builds the RQueryHouseUnit itself, so callers supply only the organ node id.
    fun queryHouseUnit(organNode: Int) {
        mModel.queryHouseUnit(RQueryHouseUnit(organNode))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc<QueryHouseUnitE>())
                .subscribe(object : ErrorHandleSubscriber<MutableList<QueryHouseUnitE>>(mErrorHandler) {
                    // Hands the unwrapped unit list to the view as-is, whether or not it is empty.
                    override fun onNext(data: MutableList<QueryHouseUnitE>) {
                        mRootView.setQueryHouseUnitSuc(data)
                    }
                })
    }

    // Takes the whole request instead of its fields so that r, and with it query_type, is still in
    // scope when the response arrives.
    fun queryHouseHouseSummary(r: RQueryHouseHouseSummary) {
        mModel.queryHouseHouseSummary(r)
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc<QueryHouseHouseSummaryE>())
                .subscribe(object : ErrorHandleSubscriber<MutableList<QueryHouseHouseSummaryE>>(mErrorHandler) {
                    override fun onNext(data: MutableList<QueryHouseHouseSummaryE>) {
                        // Sends r.query_type with the data so the view can tell which kind of
                        // summary it received. Each subscriber captures its own r, so overlapping
                        // calls still report the type of the request that produced them.
                        mRootView.setQueryHouseHouseSummarySuc(data, r.query_type)
                    }
                })
    }

}
