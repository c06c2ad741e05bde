package com.zenvevel.safe.entity

/**
 * The camera cloud's access token and app key (QueryYsyToken).
 */
data class MonitorTokenE(
    val token: String = "",
    val token_app_key: String = ""
)
