package com.zenvevel.safe.request

/**
 * One page of rectification tasks (page -1 for all), or the one rectify_id.
 */
data class RRectification(
    val page: Int = 0,
    val rectify_id: Int = 0,
    val organ_node: Int = 0,
    val start_time: String = "",
    val end_time: String = "",
    val page_size: Int = 20
)
