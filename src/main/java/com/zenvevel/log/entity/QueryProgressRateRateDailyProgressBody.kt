/*
 * Groups the parameters of a paged daily progress query into one value.
 */
package com.zenvevel.log.entity

/**
 * Only rate_daily_progress_day is var and can be reassigned after construction; page_size defaults
 * to 20, other filters to 0 or empty.
 */
data class QueryProgressRateRateDailyProgressBody(
    val page: Int,
    var rate_daily_progress_day: String,
    val account_id_union: Int = 0,
    val page_size: Int = 20,
    val rate_daily_progress_id: Int = 0,
    val rate_daily_progress_ids: String = "",
    val organ_node: Int = 0,
    val rate_daily_progress_submit_time: String = ""
)
