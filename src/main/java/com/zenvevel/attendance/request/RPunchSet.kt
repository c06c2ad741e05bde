package com.zenvevel.attendance.request

/** The clock-in settings of an organisation. */
data class RPunchSet(val organ_id: Int = 0)
