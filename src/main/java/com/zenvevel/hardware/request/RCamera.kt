package com.zenvevel.hardware.request

/**
 * Cameras under the organisation node organ_node, one zero-based page.
 */
data class RCamera(
    val organ_node: Int = 0,//组织ID
    val page: Int = -1,
    val page_size: Int = 20
)
