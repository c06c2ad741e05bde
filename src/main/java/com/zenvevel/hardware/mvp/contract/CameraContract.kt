/*
 * Contract of the camera list. The Model fetches one RCamera page as a NetListExt of CameraE, and
 * the paged View receives it through setListData, where total_pages becomes the bound for loading
 * more.
 */
package com.zenvevel.hardware.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.hardware.entity.CameraE
import com.zenvevel.hardware.request.RCamera
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/**
 * 摄像头列表
 */
interface CameraContract {

    interface View : BaseListView {
        fun setListData(listExt: NetListExt<CameraE>)
    }

    interface Model : IModel {
        fun queryYsyVideo(r: RCamera): Observable<NetResponse<NetListExt<CameraE>>>
    }
}
