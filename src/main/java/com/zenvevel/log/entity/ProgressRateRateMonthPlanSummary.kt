package com.zenvevel.log.entity

/**
 * One month of a year's plan summary, January first; states 1 when the month has a plan.
 */
data class ProgressRateRateMonthPlanSummary(
        val month: String = "",
        val states: Int = 0
)
