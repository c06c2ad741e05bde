package com.zenvevel.common.base

/**
 * The server's envelope around every answer: status 0 (ServerStatus.OK) carries data, any other
 * status carries the reason in msg.
 */
data class NetResponse<out T>(
    val status: Int,
    val msg: String?,
    val data: T?
)
