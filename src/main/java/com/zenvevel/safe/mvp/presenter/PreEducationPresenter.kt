/*
 * Loads pages of pre-education records for a fragment. querySafeEducation packs the organ id,
 * start, end and page into one request, runs it through the list form of RxUtils.load, and gives
 * the whole NetListExt to setListData.
 */
package com.zenvevel.safe.mvp.presenter

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.mvp.contract.PreEducationContract
import com.zenvevel.safe.request.RSafePreEducation
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class PreEducationPresenter @Inject constructor(model: PreEducationContract.Model, rootView: PreEducationContract.View) :
    BasePresenter<PreEducationContract.Model, PreEducationContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler

    /** One page of pre-job education records below organId in the date range. */
    fun querySafeEducation(organId: Int, start: String, end: String, page: Int) {
        // The arguments go to RSafePreEducation by position, so their order must match its
        // constructor: organ id, start, end, page.
        mModel.querySafeEducation(RSafePreEducation(organId, start, end, page))
            .compose(RxUtils.load(mRootView as BaseListView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<PreEducationE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<PreEducationE>) {
                    mRootView.setListData(t)
                }
            })
    }
}
