package com.zenvevel.common.view.request

/**
 * Test push to one account; the fields are the ones a push click is routed by (see MsgUtil).
 */
data class RPush(
    val account_id: Int = 0,//接收人ID
    val msg_type: Int = 0,//消息类型
    val module_eng_union: String = "",//所属模块
    val msg_ext: String = ""//关联记录ID
)
