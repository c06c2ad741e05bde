package com.zenvevel.safe.request

/**
 * The replies to the rectification rectify_id_union.
 */
data class RRectificationDetailList(
    val rectify_id_union: Int,
    val page: Int = -1
)
