package com.zenvevel.g360.request

/**
 * Devices under the organisation node organ_node; page defaults to -1 and page_size to 20.
 */
data class RDevice(
    val organ_node: Int = 0,//组织ID
    val page: Int = -1,
    val page_size: Int = 20
)
