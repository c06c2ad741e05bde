/*
 * Groups the filters of a month summary query over daily progress records into one value.
 */
package com.zenvevel.log.entity

/**
 * Only month and organ_node must be given; unlike the paged bodies it has no page or page_size,
 * and every field is val.
 */
data class QueryProgressRateRateDailyProgressMonthSummaryBody(
        val month: String,
        val organ_node: Int,
        val account_id_union: Int = 0,
        val rate_daily_progress_day: String = "",
        val rate_daily_progress_id: Int = 0,
        val rate_daily_progress_ids: String = "",
        val rate_daily_progress_organ_id_union: Int = 0,
        val rate_daily_progress_organ_id_unions: Int = 0,
        val rate_daily_progress_submit_time: String = ""
)
