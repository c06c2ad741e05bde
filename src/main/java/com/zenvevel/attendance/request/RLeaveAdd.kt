package com.zenvevel.attendance.request

/**
 * A new leave request (leave_id 0) or the edit of one (its leave_id); an edit waits for approval
 * again.
 */
data class RLeaveAdd(
    val leave_id: Int = 0,
    val account_id_union: Int = 0,
    val account_name: String = "",
    val leave_type: Int = 0,
    val leave_start: String = "",
    val leave_end: String = "",
    val leave_reason: String = "",
    val leave_status: Int = 0
)
