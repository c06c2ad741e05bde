package com.zenvevel.safe.entity

/**
 * The camera cloud's answer to a PTZ call: code "200" on success.
 */
data class YsyE(
    val code: String = "",
    val msg: String = ""
)
