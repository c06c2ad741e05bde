/*
 * Fetches the detail of one teaching QR code. getDetail wraps the id in an RSafe.RQRCode, queries
 * the model's querySafeTeachQrcodeList, composes with RxUtils.load on the view as BaseView, maps
 * the response through NetAnyFunc into a single SafeEntity.QRCodeE and passes it to the view's
 * updateDetail.
 */
package com.zenvevel.safe.mvp.presenter

import android.app.Application
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.util.RxUtils
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.mvp.contract.QRCodeDetailContract
import com.zenvevel.safe.request.RSafe
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@ActivityScope
class QRCodeDetailPresenter @Inject constructor(model: QRCodeDetailContract.Model, rootView: QRCodeDetailContract.View) : BasePresenter<QRCodeDetailContract.Model, QRCodeDetailContract.View>(model, rootView) {
    @Inject lateinit var mErrorHandler: RxErrorHandler
    @Inject lateinit var mApplication: Application
    @Inject lateinit var mAppManager: AppManager

    /**
     * The list query is reused with only teach_qrcode_id set, and the mapping step expects one
     * QRCodeE back. Errors reach mErrorHandler, and updateDetail is not called.
     */
    fun getDetail(id: Int) {
        mModel
                .querySafeTeachQrcodeList(RSafe.RQRCode(teach_qrcode_id = id))
                .compose(RxUtils.load(mRootView as BaseView, this))
                .map(NetAnyFunc())
                .subscribe(object : ErrorHandleSubscriber<SafeEntity.QRCodeE>(mErrorHandler) {
                    override fun onNext(t: SafeEntity.QRCodeE) {
                        mRootView.updateDetail(t)
                    }
                })
    }
}
