package com.zenvevel.attendance.request

/**
 * The decision on a leave request: leave_status 1 approves, 2 refuses (with exam_reason).
 */
data class RLeaveApproval(
    val leave_id: Int,
    val leave_status: Int,
    val exam_account_id: Int,
    val exam_account_name: String,
    val exam_reason: String = ""
)
