package com.zenvevel.log.entity

/**
 * Upload and update body of a month plan; rate_month_plan_id 0 for a new one.
 */
data class UploadProgressRateRateMonthPlan(
        val account_id_union: Int,
        val details: List<UploadMonthPlanDetail>,
        val rate_month_plan_id: Int,
        val rate_month_plan_month: String,
        val rate_month_plan_organ_id_union: Int
)
