package com.zenvevel.attendance.request

/** A clock-in where the account stands. */
data class RPunchAdd(val account_id: Int = 0, val attend_lat: Double = 0.0, val attend_lng: Double = 0.0, val attend_address: String = "")
