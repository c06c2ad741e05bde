/*
 * Declares what the rectification add screen and its model exchange: the model uploads a
 * rectification, looks up past positions and lists organs, and the view gets position strings,
 * organs and a success signal.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.RectificationLocateE
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RQueryLocate
import com.zenvevel.quality.request.RRectificationAdd
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * The presenter calls the model by the safe module's names; the quality model maps them onto
 * QualityApi's Quality* ops.
 */
interface RectificationAddContract {
    interface View : BaseView {
        /**
         * Unlike the daily inspection add view, this one takes mutable lists, so the caller must
         * hand over lists of that type.
         */
        fun updateLocate(positions: MutableList<String>)
        fun setOrganList(list: MutableList<OrganE>)
        fun addSuccessful()
    }

    interface Model : IModel {
        fun uploadSafeRectify(r: RRectificationAdd): Observable<NetResponse<Any>>
        fun querySafeRectifyPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}
