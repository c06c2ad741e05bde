package com.zenvevel.hardware.request

import com.google.gson.annotations.SerializedName

/**
 * A new camera. The callers' parameter names are kept; the server's field names (those of CameraE)
 * are given where they differ.
 */
data class RCameraAdd(
    val camera: String,//名称
    val camera_channel: String,//通道号
    val camera_control: Int,//是否可控 1是 2否
    val camera_dev_serial: String,//序列号
    @SerializedName("organ_id_union") val organId: Int,//位置单位
    @SerializedName("video_ezopen") val ezopen: String,
    @SerializedName("video_rtmp") val rtmp: String,
    @SerializedName("video_rtsp") val rtsp: String,
    @SerializedName("camera_pic") val pic: String//图片，逗号分隔
)
