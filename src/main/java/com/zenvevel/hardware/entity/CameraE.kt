/*
 * Holds one camera record as returned in the list from queryYsyVideo, with its organisation data
 * and several stream addresses; it is Serializable, so it can be placed in an Intent or Bundle
 * extra.
 */
package com.zenvevel.hardware.entity

import java.io.Serializable

data class CameraE(
    val account_id_union: Int,
    val camera: String,
    val camera_channel: String,
    val camera_control: Int,
    val camera_dev_serial: String,
    val camera_order: Int,
    val camera_pic: String,
    val camera_status: Int,
    val camera_submit_time: String,
    val organ: String,
    val organ_company: String,
    val organ_id_union: Int,
    val organ_pid: Int,
    val organ_type: Int,
    val url: String,
    val video_ezopen: String,
    val video_http: String,
    val video_id: Int,
    val video_rtmp: String,
    val video_rtsp: String
):Serializable
