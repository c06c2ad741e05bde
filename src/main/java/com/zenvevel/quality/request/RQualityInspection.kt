package com.zenvevel.quality.request

/**
 * One page of quality daily inspections: section (organ subtree), state (0 = all) and date range;
 * the detail screen asks for one id (page -1, every row).
 */
data class RQualityInspection(
    val organ_node: Int,
    val daily_inspection_status: Int,
    val start_time: String,
    val end_time: String,
    val page: Int,
    val daily_inspection_id: Int = 0
)
