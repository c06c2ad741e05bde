package com.zenvevel.log.entity

/**
 * One day of a month's daily progress summary, day 1 first; states counts the reports of the day.
 */
data class ProgressRateRateDailyProgressMonthSummary(
        val day: String = "",
        val states: Int = 0
)
