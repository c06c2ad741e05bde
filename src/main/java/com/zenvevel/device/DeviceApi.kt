/*
 * Declares the Retrofit endpoints for device records, maintenance records and device summaries.
 * Each call posts its request object as the body and returns an RxJava Observable wrapping a
 * NetResponse. The three queries carry a NetListExt of entities, while the uploads and the update
 * carry an untyped payload.
 */
package com.zenvevel.device

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceAdd
import com.zenvevel.device.request.RDeviceMaintain
import com.zenvevel.device.request.RDeviceMaintainAdd
import com.zenvevel.device.request.RDeviceSummary

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * All six methods share the TJSTC path, so only the op query value selects the server operation;
 * upload and update both send RDeviceAdd, so a change to that class affects both.
 */
interface DeviceApi {
    //查询设备列表
    @POST("TJSTC?op=QueryEquipmentDevice")
    fun queryEquipmentDevice(@Body r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
    //设备上传
    @POST("TJSTC?op=UploadEquipmentDevice")
    fun uploadEquipmentDevice(@Body r: RDeviceAdd): Observable<NetResponse<Any>>
    //设备更新
    @POST("TJSTC?op=UpdateEquipmentDevice")
    fun updateEquipmentDevice(@Body r: RDeviceAdd): Observable<NetResponse<Any>>
    //查询保养维修
    @POST("TJSTC?op=QueryEquipmentMaintain")
    fun queryEquipmentMaintain(@Body r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
    //维保上传
    @POST("TJSTC?op=UploadEquipmentMaintain")
    fun uploadEquipmentMaintain(@Body r: RDeviceMaintainAdd): Observable<NetResponse<Any>>
    //查询设备汇总
    @POST("TJSTC?op=QueryEquipmentDeviceSummary")
    fun queryEquipmentDeviceSummary(@Body r: RDeviceSummary): Observable<NetResponse<NetListExt<SummaryE>>>
}
