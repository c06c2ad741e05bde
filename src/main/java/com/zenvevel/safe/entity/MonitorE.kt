package com.zenvevel.safe.entity

/**
 * A site camera (QueryYsyVideoList); camera_control 2 means it cannot pan, tilt or zoom.
 */
data class MonitorE(
    val video_id: Int = 0,
    val camera_name: String = "",
    val camera_dev_serial: String = "",
    val camera_channel: String = "",
    val camera_control: Int = 0,
    val camera_location: String = "",
    val organ: String = "",
    val organ_id: Int = 0,
    val pic_url: String = ""
)
