/*
 * Scan records: the model loads organizations and QR code records, each wrapped in NetResponse and
 * NetListExt, and the list view receives the organizations and the record results.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.SafeEntity
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RSafe
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 扫码记录
 */
interface QRCodeListContract {

    interface View : BaseListView {
        /**
         * Takes a bare List, so the organizations arrive already unwrapped from NetResponse and
         * NetListExt.
         */
        fun setOrganList(organList: List<OrganE>)

        /**
         * Unlike setOrganList, takes the whole NetListExt rather than only its items.
         */
        fun updateData(data: NetListExt<SafeEntity.QRCodeE>)
    }

    interface Model : IModel {
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
        fun querySafeTeachQrcodeList(r: RSafe.RQRCode): Observable<NetResponse<NetListExt<SafeEntity.QRCodeE>>>
    }
}
