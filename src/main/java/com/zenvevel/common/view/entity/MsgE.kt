package com.zenvevel.common.view.entity

/**
 * A work message. msg_ext carries the id of the record the message points to (blank for none),
 * module_eng_union the module it belongs to.
 */
data class MsgE(
        val msg_type: Int = 0,//消息类型
        val module_eng_union: String? = "",//所属模块
        val msg_ext: String = "",//关联记录ID
        val msg_title: String = "",
        val msg_content: String = "",
        val msg_time: String = ""
)
