/*
 * Video monitoring pairs a list view with a model holding five queries: a token, video
 * organizations, the video list, a reorder update and smart captures. The view is given a position
 * to move to the top, organizations as plain strings rather than VideoOrgE, a NetListExt of videos
 * and an Int count.
 */
package com.zenvevel.safe.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.MonitorE
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.VideoOrgE
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RToken
import com.zenvevel.safe.request.RVideo
import com.zenvevel.safe.request.RVideoOrg
import com.zenvevel.safe.request.RVideoTop
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

/**
 * 视频监测模块的接口
 */
interface VideoMonitorContract {

    interface View : BaseListView {
        /**
         * Receives an Int position rather than an item, so it refers to an index in the view's own
         * list.
         */
        fun updateTop(position: Int)
        fun updateOrg(org: ArrayList<String>)
        fun updateData(data: NetListExt<MonitorE>)
        fun updateCount(count: Int)
    }

    interface Model : IModel {
        fun queryYsyToken(r: RToken): Observable<NetResponse<NetListExt<MonitorTokenE>>>
        fun queryYsyVideoOrgan(r: RVideoOrg): Observable<NetResponse<NetListExt<VideoOrgE>>>
        fun queryYsyVideo(r: RVideo): Observable<NetResponse<NetListExt<MonitorE>>>
        /**
         * Its NetResponse<Any> carries no typed body, so only the success or failure of the
         * reorder is usable.
         */
        fun updateYsyVideoOrder(r: RVideoTop): Observable<NetResponse<Any>>
        fun querySafeSmartCapture(r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>>
    }
}
