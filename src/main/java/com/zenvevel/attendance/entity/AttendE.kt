package com.zenvevel.attendance.entity

/**
 * 考勤记录
 */
data class AttendE(
    val account: String,
    val account_id: Int,
    val account_job: String,
    val account_name: String,
    val account_status: Int,
    val organ: String,
    val organ_company: String,
    val organ_pid: Int,
    val organ_type: Int,
    val date_list: List<PunchE>
)
