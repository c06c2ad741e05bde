/*
 * Backs a QR code list screen with two independent loads. queryOrgan fetches organisations
 * filtered by organ_type 40 and by the node id stored under "permission_node_id", maps the
 * response through NetListExtFunc to a plain list and gives it to setOrganList. getData runs a
 * query the caller builds as an RSafe.RQRCode and passes the whole NetListExt page to updateData.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExtFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.mvp.contract.QRCodeListContract
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RSafe
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class QRCodeListPresenter @Inject constructor(model: QRCodeListContract.Model, rootView: QRCodeListContract.View) : BasePresenter<QRCodeListContract.Model, QRCodeListContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager

    /**
     * Unlike getData, this passes an extra true to RxUtils.load and casts the view to BaseView.
     * The node id comes from shared preferences, not from the caller.
     */
    fun queryOrgan() {
        mModel
                .queryOrgan(ROrgan(organ_type = 40, node_id = DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load(mRootView as BaseView, this, true))
                .map(NetListExtFunc())
                .subscribe(object : ErrorHandleSubscriber<List<OrganE>>(mErrorHandler) {
                    override fun onNext(t: List<OrganE>) {
                        mRootView.setOrganList(t)
                    }
                })
    }

    /**
     * The view is cast to BaseListView here, so it must implement both interfaces for the screen
     * to use both methods.
     */
    fun getData(r: RSafe.RQRCode) {
        mModel.querySafeTeachQrcodeList(r)
                .compose(RxUtils.load(mRootView as BaseListView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<SafeEntity.QRCodeE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<SafeEntity.QRCodeE>) {
                        mRootView.updateData(t)
                    }
                })
    }
}
