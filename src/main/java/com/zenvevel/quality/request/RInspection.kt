package com.zenvevel.quality.request

/**
 * Query of quality daily inspections for the simple detail screen; the id picks one record, the
 * zero and null fields filter nothing.
 */
data class RInspection(
    val organ_node: Int,
    val start_time: String?,
    val end_time: String?,
    val daily_inspection_status: Int,
    val daily_inspection_id: Int
)
