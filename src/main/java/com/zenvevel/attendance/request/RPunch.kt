package com.zenvevel.attendance.request

/** The clock-ins of an account on a day. */
data class RPunch(val account_id: Int = 0, val attend_date: String = "")
