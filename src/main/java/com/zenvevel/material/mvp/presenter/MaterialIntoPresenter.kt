/*
 * Loads the data for a material-entry acceptance screen: a paged query of entry records plus
 * lookups for material names, specification models and organizations. Each method builds a
 * request, calls the matching model method, composes it with RxUtils.load bound to the view and
 * this presenter, and subscribes with an ErrorHandleSubscriber. That subscriber sends failures to
 * mErrorHandler and results to a view callback. The specification lookup is filtered by a material
 * name.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.mvp.contract.MaterialIntoContract
import com.zenvevel.material.request.RQueryMaterialInto
import com.zenvevel.material.request.RQueryMaterialName
import com.zenvevel.material.request.RQueryMaterialSpec
import com.zenvevel.material.request.RQueryOrgan
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

/**
 * The model and view come in through the constructor, and BasePresenter exposes them as mModel and
 * mRootView.
 */
@FragmentScope
class MaterialIntoPresenter @Inject constructor(model: MaterialIntoContract.Model, rootView: MaterialIntoContract.View) : BasePresenter<MaterialIntoContract.Model, MaterialIntoContract.View>(model, rootView) {

    /**
     * These lateinit fields are filled by field injection after construction, so reading one
     * before injection throws.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    /** 入场验收 */
    fun queryMaterialManagementApproachCount(organId: Int, startDate: String, endDate: String,
                                             materialName: String, materialModel: String, page: Int) {
        // approachState is fixed at 1 for every query, so callers choose only organization, date
        // range, name, model and page.
        mModel.queryMaterialManagementApproachCount(RQueryMaterialInto(organId = organId, approachState = 1, startDate = startDate, endDate = endDate,
                materialName = materialName, materialModel = materialModel, page = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<MaterialIntoE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<MaterialIntoE>) {
                        // The whole NetListExt goes to the view without mapping, unlike the
                        // lookups below.
                        mRootView.setQueryMaterialManagementApproachCountSuc(t)
                    }
                })
    }

    /** 材料名称 */
    fun queryMaterialNameSelect(showLoading: Boolean) {
        // NetListExtFunc turns the response into a plain List before the subscriber sees it, and
        // showLoading is passed through to RxUtils.load.
        mModel.queryMaterialManagementMaterialInformationNameSelect(RQueryMaterialName())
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
        // The request carries only the material name, so the results depend on which name the
        // caller passes.
        mModel.queryMaterialManagementMaterialInformationSpecSelect(RQueryMaterialSpec(materialName = materialName))
                .compose(RxUtils.load(mRootView, this, showLoading))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryMaterialSpecE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryMaterialSpecE>) {
                        mRootView.setQueryMaterialManagementMaterialInformationSpecSelectSuc(t)
                    }
                })
    }

    /** 机构 */
    fun queryOrgan(showLoading: Boolean) {
        // This follows the same mapping pattern as the name lookup, with a request built from
        // default arguments only.
        mModel.queryOrgan(RQueryOrgan())
                .compose(RxUtils.load(mRootView, this, showLoading))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<QueryOrganE>>(mErrorHandler) {
                    override fun onNext(t: List<QueryOrganE>) {
                        mRootView.setQueryOrganSuc(t)
                    }
                })
    }
}
