package com.zenvevel.device.request

import com.google.gson.annotations.SerializedName

/** The device counts per section under an organ, of one type (0 all, 1 common, 2 special). */
data class RDeviceSummary(
        @SerializedName("organ_node") val ORGAN_ID: Int = 0,
        @SerializedName("device_type") val TYPE: Int = 0,
        @SerializedName("page") val PAGE: Int = -1
)
