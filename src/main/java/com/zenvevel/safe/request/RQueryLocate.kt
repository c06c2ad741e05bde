package com.zenvevel.safe.request

/**
 * Positions named before, of one kind (type); every position when 0.
 */
data class RQueryLocate(
    val type: Int = 0,
    val page: Int = -1
)
