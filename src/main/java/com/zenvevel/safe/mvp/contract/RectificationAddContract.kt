/*
 * Mirrors the inspection-add contract for rectifications: the Model uploads the new task and looks
 * up earlier positions and organs, and the View receives strings, organs and a success call.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.RectificationLocateE
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryLocate
import com.zenvevel.safe.request.RRectificationAdd
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 发起整改
 */
interface RectificationAddContract {
    interface View : BaseView {
        /**
         * Takes strings while querySafeRectifyPosition yields RectificationLocateE, so each entry
         * is mapped to its text first.
         */
        fun updateLocate(positions: List<String>)
        fun setOrganList(list: List<OrganE>)
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeRectify(r: RRectificationAdd): Observable<NetResponse<Any>>
        fun querySafeRectifyPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}
