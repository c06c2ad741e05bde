package com.zenvevel.quality.request

/**
 * Query of the positions used before; every row when page is -1.
 */
data class RQueryLocate(
    val page: Int = -1
)
