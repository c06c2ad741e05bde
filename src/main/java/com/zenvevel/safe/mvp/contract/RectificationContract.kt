/*
 * Contract of the rectification task list. The Model fetches one page, or one task, per
 * RRectification as an Observable of the wrapped list, and updateData hands that list to the View.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.request.RRectification
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 整改任务列表
 */
interface RectificationContract {
    interface View : BaseListView {
        fun updateData(data: NetListExt<RectificationE>)
    }

    interface Model : IModel {
        fun querySafeRectify(r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>
    }
}
