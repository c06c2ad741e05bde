package com.zenvevel.attendance.entity

/**
 * One clock-in of a day (no screen uses it yet).
 */
data class PunchE(
    val attend_id: Int = 0,
    val account_id: Int = 0,
    val attend_date: String = "",
    val attend_time: String = "",
    val attend_address: String = "",
    val attend_status: Int = 0
)
