/*
 * Groups the parameters of a paged month plan query into one value.
 */
package com.zenvevel.log.entity

/**
 * Callers must supply page and rate_month_plan_month; page_size defaults to 20, other filters to 0
 * or empty.
 */
data class QueryProgressRateRateMonthPlanBody(
    val page: Int,
    val rate_month_plan_month: String,
    val account_id_union: Int = 0,
    val page_size: Int = 20,
    val rate_month_plan_id: Int = 0,
    val rate_month_plan_ids: String = "",
    val organ_node: Int = 0,
    val rate_month_plan_submit_time: String = ""
)
