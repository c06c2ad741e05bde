package com.zenvevel.log.entity

/**
 * The year ("2024") whose months are summarised, within the organisation node.
 */
data class QueryProgressRateRateMonthPlanSummary(
        val year: String,
        val organ_node: Int
)
