/*
 * Loads the organ list for the home screen. queryOrgan sends an RQueryOrgan built with its default
 * values and runs it through RxUtils.load, passing the caller's showLoading flag. It then hands
 * the list mapped by NetListExtFunc to the view's setQueryOrganSuc.
 */
package com.zenvevel.material.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.mvp.contract.HomeContract
import com.zenvevel.material.request.RQueryOrgan
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class HomePresenter @Inject constructor(model: HomeContract.Model, rootView: HomeContract.View) : BasePresenter<HomeContract.Model, HomeContract.View>(model, rootView){
    
    @Inject
    lateinit var mAppManager: AppManager
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mErrorHandler: RxErrorHandler


    fun queryOrgan(showLoading: Boolean) {
        // Unlike AddWarnPresenter.queryOrgan, this sets no sectionId or organ_type, so the request
        // carries only defaults. On error, RxErrorHandler handles the failure and the view
        // callback is not called.
        mModel.queryOrgan(RQueryOrgan())
                .compose(RxUtils.load(mRootView,this,showLoading))
                .map(NetListExtFunc())
                .subscribe(object :ErrorHandleSubscriber<List<QueryOrganE>>(mErrorHandler){
                    override fun onNext(t: List<QueryOrganE>) {
                        mRootView.setQueryOrganSuc(t)
                    }
                })
    }
}
