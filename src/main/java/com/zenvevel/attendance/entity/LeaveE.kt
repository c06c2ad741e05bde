package com.zenvevel.attendance.entity

import java.io.Serializable

/**
 * One leave request. leave_type indexes R.array.attend_leave_type (0 is "all", so requests start
 * at 1); leave_status 0 waiting, 1 approved, 2 refused. Serializable, because the detail and edit
 * screens receive it as "leaveInfo".
 */
data class LeaveE(
    val leave_id: Int = 0,
    val account_id_union: Int = 0,//申请人ID
    val account_name: String = "",//申请人
    val leave_type: Int = 0,
    val leave_start: String = "",//2019-08-12 00:00:00
    val leave_end: String = "",//2019-08-12 23:59:59
    val leave_reason: String = "",
    val leave_status: Int = 0,
    val exam_account_id: Int = 0,//审批人ID
    val exam_account_name: String = "",
    val exam_reason: String = ""
) : Serializable
