package com.zenvevel.safe.request

/**
 * One page of pre-job education records below organ_node in a date range.
 */
data class RSafePreEducation(
    val organ_node: Int = 0,
    val start_time: String = "",
    val end_time: String = "",
    val page: Int = 0,
    val page_size: Int = 20
)
