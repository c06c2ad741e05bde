/*
 * Leave request body whose fields all have defaults, so callers set only what each operation
 * needs.
 */
package com.zenvevel.attendance.request

/**
 * Paging defaults to page 0 with 20 rows per page unless the caller sets them.
 */
data class RLeave(
    val account_id_union: Int = 0,//申请人ID
    val leave_end: String = "",//请假结束时间 2019-08-12 23:59:59
    val leave_start: String = "",//请假开始时间 2019-08-12 23:59:59
    val leave_type: Int = 0,//0:天2:年3年4时
    val page: Int = 0,
    val leave_date: String = "",//请假时间
    val afternoon_status: Int = 0,//0：未请假/1：已请假
    val morning_status: Int = 0,//0：未请假/1：已请假
    val leave_id: Int = 0,//请假ID
    val page_size: Int = 20
)
