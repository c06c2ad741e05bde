package com.zenvevel.device.entity

/** The devices of one section: how many, and how many of them are in a normal state. */
data class SummaryE(
        val organ_id: Int = 0,
        val organ: String = "",
        val device_total: Int = 0,
        val device_normal: Int = 0,
        val device_abnormal: Int = 0
)
