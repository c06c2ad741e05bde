package com.zenvevel.attendance.entity

/**
 * The clock-in settings of an organisation (no screen uses it yet).
 */
data class PunchSetE(
    val organ_id: Int = 0,
    val attend_start_time: String = "",
    val attend_end_time: String = "",
    val attend_lat: Double = 0.0,
    val attend_lng: Double = 0.0,
    val attend_range: Int = 0
)
