package com.zenvevel.common.view.request

/**
 * Message list of one account. Blank times and msg_type 0 do not filter; msg_status 1 asks for
 * the unread messages only. page -1 returns every row.
 */
data class RQueryMsg(
    val account_id: Int,//接收人ID
    val start_time: String = "",//起始时间
    val end_time: String = "",//结束时间
    val msg_type: Int = 0,//消息类型，0:全部
    val msg_status: Int = 0,//0:全部 1:未读
    val page: Int = -1,
    val page_size: Int = 20
)
