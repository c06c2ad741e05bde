/*
 * Contract for adding a camera. The Model posts an RCameraAdd and answers with an untyped
 * NetResponse, and the View is only told uploadSuccessful once the upload succeeds.
 */
package com.zenvevel.hardware.mvp.contract

import com.zenvevel.common.base.NetResponse
import com.zenvevel.hardware.request.RCameraAdd
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

/**
 * 添加摄像头
 */
interface CameraAddContract {

    interface View : IView {
        fun uploadSuccessful()
    }

    interface Model : IModel {
        fun uploadYsyVideo(r: RCameraAdd): Observable<NetResponse<Any>>
    }
}
