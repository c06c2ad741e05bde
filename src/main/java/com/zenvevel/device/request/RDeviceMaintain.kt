package com.zenvevel.device.request

import com.google.gson.annotations.SerializedName

/** A page of a device's maintenance entries, the latest first. */
data class RDeviceMaintain(
        @SerializedName("maintain_device_id") val equipmentId: Int = 0,
        val page: Int = -1
)
