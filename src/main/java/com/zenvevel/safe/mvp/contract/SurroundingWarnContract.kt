/*
 * The model loads organizations and capture records filtered by an RCapture, and the list view
 * receives the organizations as a bare list and the captures as a NetListExt.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.ROrgan
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 重大危险源监测预警模块的接口
 */
interface SurroundingWarnContract {

    interface View : BaseListView {
        fun setOrganList(organList: List<OrganE>)

        fun updateData(data: NetListExt<CaptureE>)
    }

    interface Model : IModel {

        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
        /**
         * Returns a NetListExt inside NetResponse, and updateData takes that NetListExt once
         * NetResponse is removed.
         */
        fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>>
    }
}
