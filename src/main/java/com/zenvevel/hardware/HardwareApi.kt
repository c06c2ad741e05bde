/*
 * Declares the Retrofit camera endpoints; each method posts its request object as the body and
 * returns an RxJava Observable, so the call runs only when subscribed.
 */
package com.zenvevel.hardware

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.hardware.entity.CameraE
import com.zenvevel.hardware.request.RCamera
import com.zenvevel.hardware.request.RCameraAdd

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface HardwareApi {

    /**
     * 获取摄像头列表
     */
    @POST("TJSTC?op=QueryYsyVideoList")
    fun queryYsyVideo(
        @Body r: RCamera
    ): Observable<NetResponse<NetListExt<CameraE>>>

    /**
     * Uploads the camera described by RCameraAdd; the payload type is Any, so callers can only
     * inspect the NetResponse wrapper.
     */
    @POST("TJSTC?op=UploadYsyVideo")
    fun uploadYsyVideo(
        @Body r: RCameraAdd
    ): Observable<NetResponse<Any>>
}
