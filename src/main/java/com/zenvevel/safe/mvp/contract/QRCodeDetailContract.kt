/*
 * Scan detail: the model queries QR code records with an RSafe.RQRCode, and the view shows a
 * single SafeEntity.QRCodeE.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.request.RSafe
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 扫码详情
 */
interface QRCodeDetailContract {

    interface View : BaseView {
        fun updateDetail(detail: SafeEntity.QRCodeE)
    }

    interface Model : IModel {
        /**
         * Yields a list wrapper while updateDetail takes one item, so one entry has to be taken
         * out before the view is updated.
         */
        fun querySafeTeachQrcodeList(r: RSafe.RQRCode): Observable<NetResponse<NetListExt<SafeEntity.QRCodeE>>>
    }
}
