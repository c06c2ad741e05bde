/*
 * Loads the data for choosing work items: the site tree of a section, flattened into one list, and
 * the items of a single site. Both requests go through the model, RxUtils.load and NetListExtFunc.
 * Each hands its list to the view only on success, and failures go to the RxErrorHandler.
 */
package com.zenvevel.person.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.person.mvp.contract.PartialChooseContract
import com.zenvevel.person.request.RPartial
import com.zenvevel.person.request.RPartialChild
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class PartialChoosePresenter @Inject constructor(model: PartialChooseContract.Model, rootView: PartialChooseContract.View) : BasePresenter<PartialChooseContract.Model, PartialChooseContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /**
     * The work sites of the section, the tree flattened in pre-order (a site, then the sites below
     * it).
     */
    fun queryBuilds(organId: Int) {
        mModel.queryProjectInfoProjectBuildTree(RPartial(organId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .map { flatten(it, arrayListOf()) }
                .subscribe(object : ErrorHandleSubscriber<List<PartialE>>(mErrorHandler) {
                    override fun onNext(data: List<PartialE>) {
                        mRootView.updateBuilds(data)
                    }
                })
    }

    /**
     * Appends data depth-first to into and returns that same list, so all the recursive calls fill
     * one list. For example, roots A (leaves A1, A2) and B give A, A1, A2, B. A null leaves ends
     * that branch. The caller passes a fresh list each time, so no earlier result is reused.
     */
    private fun flatten(data: List<PartialE>, into: MutableList<PartialE>): List<PartialE> {
        data.forEach {
            into.add(it)
            it.leaves?.let { leaves -> flatten(leaves, into) }
        }
        return into
    }

    /**
     * The work items of one site in the section.
     */
    fun queryItems(buildId: Int, organId: Int) {
        // Both the site id and the section id are sent, so the items are those of that site within
        // this section.
        mModel.queryProjectInfoProjectItem(RPartialChild(buildId, organId))
                .compose(RxUtils.load(mRootView, this))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<PartialChildE>>(mErrorHandler) {
                    override fun onNext(data: List<PartialChildE>) {
                        mRootView.updateItems(data)
                    }
                })
    }
}
