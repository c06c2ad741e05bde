package com.zenvevel.safe.entity

/**
 * Education count of one month (QuerySafeEducationMonthStat).
 */
data class EduMonthlyStatisticsE(
    val month: String = "",
    val count: Int = 0
)
