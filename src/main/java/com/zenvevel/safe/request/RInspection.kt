package com.zenvevel.safe.request

/**
 * One page of daily inspections under organ_node, in a state (0 every state) and a date range
 * ("" for an open end); daily_inspection_id picks one record.
 */
data class RInspection(
    val organ_node: Int = 0,
    val daily_inspection_status: Int = 0,
    val start_time: String? = "",
    val end_time: String? = "",
    val page: Int = 0,
    val daily_inspection_id: Int = 0,
    val page_size: Int = 20
)
