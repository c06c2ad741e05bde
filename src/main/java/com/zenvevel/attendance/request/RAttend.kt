package com.zenvevel.attendance.request

/**
 * Monthly attendance query body; attend_month is year-month text such as "2019-01".
 */
data class RAttend(
    val account_id: Int,//帐户ID
    val account_id_union: Int,//账户ID(联合)
    val attend_month: String,//月份 "2019-01"
    val page: Int = -1,// page
    val page_size: Int = 0// pagesize
)
