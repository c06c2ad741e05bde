package com.zenvevel.common.base

/**
 * One page of a list answer: the rows of this page, the count of all rows that match and the
 * number of pages.
 */
data class NetListExt<T>(
    val result: MutableList<T>?,
    val total_count: Int,
    val total_pages: Int
)
