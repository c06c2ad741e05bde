package com.zenvevel.device.request

import com.google.gson.annotations.SerializedName

/** A new maintenance entry of a device. */
data class RDeviceMaintainAdd(
        @SerializedName("maintain_device_id") val DEVICE_ID: Int = 0,
        @SerializedName("maintain_check_time") val NURSING_TIME: String = "",
        @SerializedName("maintain_checker") val CARETAKER: String = "",
        @SerializedName("maintain_next_check_time") val NEXT_NURSING_TIME: String = "",
        @SerializedName("maintain_check_content") val NURSING_CONTENT: String = ""
)
