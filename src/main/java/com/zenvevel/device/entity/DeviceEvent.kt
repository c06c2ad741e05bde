package com.zenvevel.device.entity

/** An organ chosen on one screen, posted to the device lists that filter by it. */
data class DeviceEvent(
        val organ: String = "",
        val organ_id: Int = 0
)
