/*
 * Declares the summary screen's contract: the Model turns an RDeviceSummary into a NetListExt page
 * of SummaryE rows, and the BaseListView receives that page whole.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.*
import com.zenvevel.device.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** Device counts per section, by type. */
interface DeviceSummaryContract {
    interface View : BaseListView {
        fun setDataList(listExt: NetListExt<SummaryE>)
    }

    interface Model : IModel {
        fun queryEquipmentDeviceSummary(r: RDeviceSummary): Observable<NetResponse<NetListExt<SummaryE>>>
    }
}
