package com.zenvevel.device.request

import com.google.gson.annotations.SerializedName

/**
 * Devices: one by its id, or a page of one type (1 common, 2 special) under an organ, in one
 * state (0 any) and arrived in a date range (an empty end: the start day only).
 */
data class RDevice(
        @SerializedName("device_id") val deviceId: Int = 0,
        @SerializedName("device_type") val attr: Int = 0,
        @SerializedName("organ_node") val organId: Int = 0,
        @SerializedName("device_work_state") val workState: Int = 0,
        @SerializedName("device_in_date_from") val startTime: String = "",
        @SerializedName("device_in_date_to") val endTime: String = "",
        val page: Int = -1
)
